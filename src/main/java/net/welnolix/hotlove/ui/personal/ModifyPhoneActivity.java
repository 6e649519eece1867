/*
 * Changes the account's phone number in two steps on one screen. Step one shows the stored number
 * from UserSession and a code field; that field's button requests a code, and confirm calls
 * checkOldCellPhoneCode. When that returns code 1, the screen switches to step two: a new-number
 * field and its code field are shown, and confirm then calls changeCellPhone. On success,
 * changeCellPhone saves the new number to UserSession and finishes. The confirm button's text
 * marks the current step, and both back paths return from step two to step one instead of leaving
 * the screen.
 */
package net.welnolix.hotlove.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.views.editview.CommEditText;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ModifyPhoneActivity extends HLBaseActivity {
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.lin_top)
    LinearLayout linTop;
    @Bind(R.id.com_ed_phone)
    CommEditText comEdPhone;
    @Bind(R.id.com_ed_code)
    CommEditText comEdCode;
    @Bind(R.id.com_new_ed_code)
    CommEditText comNewEdCode;
    @Bind(R.id.btn_sure)
    Button btnSure;

    @Override
    public String getUmengPageName() {
        return "修改手机号";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        applyPageTitle();
        initViews();
    }

    private void initViews() {
        // The number is read from the user_CellPhone key. verifyOldPhone later sends this
        // displayed text, not a typed value.
        tvPhone.setText(UserSession.getString("user_CellPhone"));
        // Each code field's own button requests a code for its number. It passes 1 with the
        // displayed current number and 2 with whatever is typed in the new-number field, which is
        // not checked here.
        comEdCode.setButtomonClick(new CommEditText.ButtomonClick() {
            @Override
            public void onButtomonClick() {
                sendCheckCodeAndStartCountdown(tvPhone.getText().toString().trim(), 1, comEdCode);
            }
        });
        comNewEdCode.setButtomonClick(new CommEditText.ButtomonClick() {
            @Override
            public void onButtomonClick() {
                sendCheckCodeAndStartCountdown(comEdPhone.getEditeView().getText().toString()
                        .trim(), 2, comNewEdCode);
            }
        });
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        // The button text is the step marker. "下一步" means step one; any other text, which is
        // "确定修改" after verification, submits the new number.
        if ("下一步".equals(btnSure.getText().toString().trim())) {
            verifyOldPhone();
        } else {
            submitNewPhone();
        }
    }

    private void verifyOldPhone() {
        // An empty code stops here with a toast, before any request is sent.
        if (AppUtils.isEmpty(comEdCode.getmEdCommText())){
            AppUtils.showToast("请输入验证码");
            return;
        }
        // Sends the displayed current number together with the entered code.
        AccountRequests.checkOldCellPhoneCode(this, tvPhone.getText().toString().trim(),
                comEdCode.getmEdCommText(), new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(t);
                            // Step two is reached by changing visibility only. The new button text
                            // makes the next confirm tap go to submitNewPhone.
                            if (object.getInt("code") == 1) {
                                btnSure.setText("确定修改");
                                tvPhone.setVisibility(View.GONE);
                                comEdCode.setVisibility(View.GONE);
                                comEdPhone.setVisibility(View.VISIBLE);
                                comNewEdCode.setVisibility(View.VISIBLE);
                            } else {
                                AppUtils.showToast(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(String body, Exception e) {
                        super.onAfter(body, e);
                        dismissDialog();
                    }
                });
    }

    @Override
    public void Back(View v) {
        if (tvPhone.getVisibility() == View.VISIBLE) {
            super.Back(v);
        } else {
            tvPhone.setVisibility(View.VISIBLE);
            comEdCode.setVisibility(View.VISIBLE);
            comEdPhone.setVisibility(View.GONE);
            comNewEdCode.setVisibility(View.GONE);
            btnSure.setText("下一步");
        }

    }

    @Override
    public void onBackPressed() {
        if (tvPhone.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            tvPhone.setVisibility(View.VISIBLE);
            comEdCode.setVisibility(View.VISIBLE);
            comEdPhone.setVisibility(View.GONE);
            comNewEdCode.setVisibility(View.GONE);
            btnSure.setText("下一步");
        }
    }

    private void submitNewPhone() {
        // A false validity result returns without a request and without a toast from this method.
        if (!AppUtils.isValidPhone(comEdPhone.getEditeView())) return;
        if (AppUtils.isEmpty(comNewEdCode.getmEdCommText())){
            AppUtils.showToast("请输入验证码");
            return;
        }
        // The new number and its code are sent together; the old number was already verified in
        // step one.
        AccountRequests.changeCellPhone(this, comEdPhone.getmEdCommText(),
                comNewEdCode.getmEdCommText(), new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(t);
                            if (object.getInt("code") == 1) {
                                AppUtils.showToast("修改成功");
                                // Saves the number just submitted, so later screens reading
                                // user_CellPhone, including this one's step one, show it.
                                UserSession.saveString("user_CellPhone", comEdPhone.getmEdCommText());
                                finish();
                            } else {
                                AppUtils.showToast(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(String body, Exception e) {
                        super.onAfter(body, e);
                        dismissDialog();
                    }
                });
    }
}
