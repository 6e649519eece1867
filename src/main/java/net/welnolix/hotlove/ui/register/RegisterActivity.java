/*
 * Collects a phone number and code, checks them with the server, then collects nick, sex and
 * avatar and submits the registration. State passes between steps through fields: nextStep stores
 * phone and code for register, the avatar upload stores photoUrl, and a successful register reply
 * waits in loginEntity until the signalling login result arrives on EventBus. Events reach
 * onLoginEvent only between onStart and onStop. The loading dialog opens when the register request
 * starts and closes on a request error, a failed reply, or a state 1 or 2 signalling result.
 */
package net.welnolix.hotlove.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.google.gson.Gson;
import com.lzy.okgo.request.BaseRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.UUID;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlove.ui.login.LoginActivity;
import net.welnolix.hotlove.ui.login.LoginEntity;
import net.welnolix.hotlovesdk.agora.SignalState;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.bitmap.ImageUploader;
import net.welnolix.hotlovesdk.tools.bitmap.TaskListener;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;
import net.welnolix.hotlovesdk.tools.photo.PhotoSelectCallback;
import net.welnolix.hotlovesdk.views.editview.CommEditText;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registration: phone and code first (nextClick), then nick, sex and avatar (cellphoneRegister).
 * The reply is a LoginEntity, and the rest goes as in LoginActivity: signalling login, then the
 * session is saved and the main screen opens.
 */
public class RegisterActivity extends HLBaseActivity implements View.OnClickListener {
    CommEditText comEdPhone;
    CommEditText comCode;
    EditText edNick;
    ImageView imHead;
    RadioGroup rgSex;
    /**
     * Set by nextStep and read again by register, which sends whatever values nextStep last
     * stored; both are null before nextStep has run.
     */
    String phone;
    String code;
    /**
     * Stays null until an avatar upload succeeds, and register sends it as it is at that moment.
     */
    String photoUrl;
    /**
     * Set only when the register reply has code 1; while it is null, onLoginEvent ignores every
     * signalling event.
     */
    LoginEntity loginEntity;

    @Override
    public String getUmengPageName() {
        return "注册";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        comEdPhone = (CommEditText) findViewById(R.id.com_ed_phone);
        comCode = (CommEditText) findViewById(R.id.com_code);
        edNick = (EditText) findViewById(R.id.ed_nick);
        imHead = (ImageView) findViewById(R.id.im_head);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        // The code is sent only when the phone field passes isValidPhone, and the number is
        // trimmed first.
        comCode.setButtomonClick(new CommEditText.ButtomonClick() {
            @Override
            public void onButtomonClick() {
                if (AppUtils.isValidPhone(comEdPhone.getEditeView())) {
                    sendCheckCodeAndStartCountdown(comEdPhone.getEditeView().getText().toString().trim(), 2, comCode);
                }
            }
        });
        findViewById(R.id.im_finsh).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        imHead.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so signalling results posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread: state 1 hands the saved reply and the phone to
     * LoginActivity.openSession, state 2 shows a failure toast, and any other state leaves the
     * dialog showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(SignalState state) {
        // Events that arrive before a successful register reply are dropped, since there is no
        // reply yet to open a session with.
        if (loginEntity == null) {
            return;
        }
        if (state.getState() == 1) {
            dismissDialog();
            LoginActivity.openSession(mContext, loginEntity, phone);
        } else if (state.getState() == 2) {
            dismissDialog();
            AppUtils.showToast("登录失败");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_finsh:
                finish();
                break;
            case R.id.btn_next:
                nextStep();
                break;
            case R.id.im_head:
                pickHeadImage();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    /**
     * Validates the phone, stores phone and code, then asks the server to check them; a reply with
     * code 1 hides the step-one layout and shows step two, while any other code shows the server's
     * msg.
     */
    private void nextStep() {
        if (!AppUtils.isValidPhone(comEdPhone.getEditeView())) {
            return;
        }
        phone = comEdPhone.getEditeView().getText().toString().trim();
        code = comCode.getEditeView().getText().toString().trim();
        // An empty code stops here with a toast, but phone has already been overwritten with the
        // new value.
        if (AppUtils.isEmpty(code)) {
            AppUtils.showToast("请输入验证码");
            return;
        }
        AccountRequests.nextStep(this, phone, code, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(body);
                    if (object.getInt("code") == 1) {
                        findViewById(R.id.lin_step_one).setVisibility(View.GONE);
                        findViewById(R.id.lin_step_two).setVisibility(View.VISIBLE);
                    } else {
                        AppUtils.showToast(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lets the user pick a circular avatar, uploads the file under a new random name, and shows a
     * preview in imHead.
     */
    private void pickHeadImage() {
        PhotoHelper.pickCircleAvatar(this, new PhotoSelectCallback() {
            @Override
            public void onPhotoSelected(LocalMedia photo) {
                // The cropped file is used when there is one; with no crop path the original
                // picture is uploaded.
                String path = AppUtils.isEmpty(photo.getCutPath()) ? photo.getPath() : photo.getCutPath();
                // A fresh UUID gives each upload its own name; the value is final so the upload
                // callback can store it in photoUrl.
                final String url = "https://img.cdn.example/" + UUID.randomUUID().toString() + ".jpg";
                // The dialog stays up until the upload's success or failure callback dismisses it.
                showDialog();
                ImageUploader.uploadImage(url, path, new TaskListener() {
                    @Override
                    public void onSuccess() {
                        dismissDialog();
                        photoUrl = url;
                    }

                    @Override
                    public void onFailure() {
                        dismissDialog();
                        AppUtils.showToast("上传失败");
                    }
                });
                // The preview is drawn as soon as the upload starts, without waiting for its
                // result, 98 dp wide and high.
                PhotoHelper.loadCircleImage(mContext, path, imHead, DimenUtils.dpToPx(98.0F), DimenUtils.dpToPx(98.0F));
            }
        });
    }

    /**
     * Reads the nick and sex and sends them with photoUrl and the stored phone and code; on code 1
     * it keeps the reply and starts the signalling login, whose result comes back through
     * onLoginEvent.
     */
    private void register() {
        String nick = edNick.getText().toString().trim();
        if (AppUtils.isEmpty(nick)) {
            AppUtils.showToast("请输入昵称");
            return;
        }
        // Any choice other than rb_man, including nothing checked, is sent as "2".
        String sex = rgSex.getCheckedRadioButtonId() == R.id.rb_man ? "1" : "2";
        AccountRequests.register(this, nick, sex, photoUrl, phone, code, new AbsCallback<LoginEntity>() {
            @Override
            public LoginEntity convertSuccess(Response response) throws Exception {
                // The body is read once and parsed with Gson into a LoginEntity before onSuccess
                // receives it.
                return new Gson().fromJson(response.body().string(), LoginEntity.class);
            }

            @Override
            public void onSuccess(LoginEntity entity, Call call, Response response) {
                if (entity != null && entity.getCode() == 1) {
                    loginEntity = entity;
                    // The dialog is not dismissed here; it stays until onLoginEvent sees state 1
                    // or 2. uid goes as a decimal string (uid 1234 becomes "1234"), and because
                    // getData never returns null, a reply without data sends "0" and a null key.
                    HLBaseApplication.getInstance().signalClient.login2("YOUR_AGORA_APP_ID", String.valueOf(entity.getData().getUid()),
                            entity.getData().getAgoraKey(), 0, null, 30, 3);
                } else {
                    dismissDialog();
                    // A null entity shows a fixed failure text; otherwise the server's msg is
                    // shown.
                    AppUtils.showToast(entity == null ? "注册失败" : entity.getMsg());
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Opens the dialog before the request goes out; onError, a failed reply or
                // onLoginEvent closes it.
                showDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissDialog();
            }
        });
    }
}
