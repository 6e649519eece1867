/*
 * Phone-and-code login screen that completes in two asynchronous stages. Submitting posts the
 * phone and code through AccountRequests.login, and a reply with code 1 is kept in loginEntity
 * before a signalling login starts. The signalling result comes back later as a SignalState event
 * on the main thread. State 1 then calls openSession, which sets signalling attributes, saves the
 * session and phone, and opens MainActivity. The loading dialog is shown in onBefore and stays up
 * until a failure path or a signalling outcome dismisses it.
 */
package net.welnolix.hotlove.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.main.MainActivity;
import net.welnolix.hotlove.ui.register.RegisterActivity;
import net.welnolix.hotlovesdk.agora.SignalState;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.views.editview.CommEditText;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends HLBaseActivity {
    @Bind(R.id.im_finsh)
    ImageView imFinsh;
    @Bind(R.id.com_ed_phone)
    CommEditText comEdPhone;
    @Bind(R.id.com_code)
    CommEditText  comCode;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.lin_register)
    LinearLayout linRegister;
    /**
     * Null until a server login returns code 1, and only then set. onLoginEvent ignores a success
     * state while it is still null and will not retry the signalling login without it.
     */
    LoginEntity loginEntity ;

    @Override
    public String getUmengPageName() {
        return "登录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the generated binder looks views up in the inflated
        // layout, and every @Bind field is null before this call.
        ButterKnife.bind(this );
        initView();
    }

    private void initView() {
        // The code field's own button sends a verification code, with the fixed type 1, only when
        // the phone field passes isValidPhone. Otherwise tapping it does nothing here.
        comCode.setButtomonClick(new CommEditText.ButtomonClick() {
            @Override
            public void onButtomonClick() {
                if (AppUtils.isValidPhone(comEdPhone.getEditeView())){
                    sendCheckCodeAndStartCountdown(comEdPhone.getEditeView().getText().toString().trim() , 1 , comCode);
                }
            }
        });

        // Prefills the phone number saved under "user_CellPhone" by openSession after the last
        // successful login.
        comEdPhone.getEditeView().setText(UserSession.getString("user_CellPhone"));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a signalling result that arrives
        // while the screen is stopped never reaches onLoginEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN thread mode is needed because every branch touches the dialog, toasts or starts an
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(SignalState state) {
        Logger.info("Login信令状态->>"+state.getState());
        // State 1 finishes the login when loginEntity is set, and state 2 shows a failure toast.
        // Any other state is judged by its error code: 208 logs the signalling client out and logs
        // in again with the stored uid and key, and other codes are ignored.
        switch (state.getState()){
            case 1:
                if (loginEntity!= null ) {
                    dismissDialog();
                    openSession(mContext, loginEntity, comEdPhone.getEditeView().getText().toString().trim());
                }
                break;
            case 2:
                dismissDialog();
                AppUtils.showToast("登录失败");
                break;
            default:
                switch (state.getErrorCode()){
                    case 208:
                        // Logout runs before the null check, so a 208 with no stored entity still
                        // logs out but skips the second login.
                        HLBaseApplication.getInstance().signalClient.logout();
                        if (loginEntity ==null)return;
                        HLBaseApplication.getInstance().signalClient.login2("YOUR_AGORA_APP_ID", String.valueOf(loginEntity.getData().getUid()),
                                loginEntity.getData().getAgoraKey(), 0, null, 30, 3              );
                        break;
                }
                break;
        }
    }
    /**
     * After the signalling login succeeded; registration ends the same way.
     */
    public static void openSession(Context context, LoginEntity loginEntity, String phone) {
        HLBaseApplication.getInstance().signalClient.setAttr("userName" ,loginEntity.getData().getNick_name());
        HLBaseApplication.getInstance().signalClient.setAttr("userPhoto" ,loginEntity.getData().getUser_photo());
        UserSession.saveLoginData(loginEntity);
        UserSession.saveString("user_CellPhone" , phone);
        MainActivity.startMainActivity(context);
    }

    @OnClick({R.id.im_finsh, R.id.btn_login, R.id.lin_register})
    public void onClick(View view) {
        // One handler serves the three ids bound in the ViewBinder: close, login and register.
        switch (view.getId()) {
            case R.id.im_finsh:
                finish();
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.lin_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
        }
    }
    /**
     * An invalid phone sends nothing, and an empty code shows a toast and returns, both before any
     * request or dialog.
     */
    private void submitLogin() {
        final String phone = comEdPhone.getEditeView().getText().toString().trim();
        String code = comCode.getEditeView().getText().toString().trim();
        if (AppUtils.isValidPhone(comEdPhone.getEditeView())) {
            if (AppUtils.isEmpty(code)) {
                AppUtils.showToast("请输入验证码");
                return;
            }
            AccountRequests.login(this, phone, code, new AbsCallback() {
                @Override
                public Object convertSuccess(Response response) throws Exception {
                    // Runs before onSuccess: it reads the whole body as a trimmed string and
                    // parses it with Gson. An empty body parses to null, which handleLoginResult
                    // treats as failure.
                    return parseLoginEntity(response);
                }

                @Override
                public void onSuccess(Object result, Call call, Response response) {
                    handleLoginResult((LoginEntity) result, call, response);
                }

                public LoginEntity parseLoginEntity(Response response) throws Exception {
                    String result = response.body().string().trim();
                    // Logs only the response length, not its content.
                    Logger.info("LoginEntity-->>" +result.length());
                    return new Gson().fromJson(result, LoginEntity.class);
                }

                public void handleLoginResult(LoginEntity entity, Call call, Response response) {
                    if (entity == null) {
                        dismissDialog();
                        AppUtils.showToast("登录失败");
                        return;
                    }
                    // Code 1 leaves the dialog open on purpose, since onLoginEvent dismisses it
                    // once the signalling login reports back. Any other code, including 2,
                    // dismisses it and shows the server's msg.
                    if (entity.getCode() == 1) {

                        LoginActivity.this.loginEntity = entity;
                        Logger.info("getAgoraKey->>"+(loginEntity.getData().getAgoraKey() != null));
                        HLBaseApplication.getInstance().signalClient.login2("YOUR_AGORA_APP_ID", String.valueOf(entity.getData().getUid()),
                                entity.getData().getAgoraKey(), 0, null, 30, 3             );

                    } else if (entity.getCode() == 2) {
                        dismissDialog();
                        AppUtils.showToast(entity.getMsg());
                    }else {
                        dismissDialog();
                        AppUtils.showToast(entity.getMsg());
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    // The dialog appears before the request is sent, and onError only hides it
                    // again, with no toast for network errors.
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

}
