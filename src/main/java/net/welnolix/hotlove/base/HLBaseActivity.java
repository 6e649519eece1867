/*
 * Base activity for the app's screens, built on the SDK BaseActivity. It adds shared helpers:
 * sending a verification code and starting an edit field's countdown, filling in the title-bar
 * views, and asking for audio, storage and location permissions in a single request. When the
 * activity is destroyed, it cancels OkGo requests that are tagged with this activity.
 */
package net.welnolix.hotlove.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.api.RequestCodes;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlovesdk.base.BaseActivity;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.views.editview.CommEditText;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class HLBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests a code for cellPhone. The countdown on editText starts only when the reply's "code"
     * field is 1; otherwise the server's "msg" text is shown as a toast. A body that is not JSON,
     * or that lacks these fields, is only logged, so the user sees nothing.
     */
    protected void sendCheckCodeAndStartCountdown(final String cellPhone, int regType, final CommEditText editText){
        AccountRequests.requestCheckCode(this, cellPhone, regType, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                JSONObject object;
                try {
                    object = new JSONObject(body);
                    if (object.getInt("code") == 1) {
                        editText.startCode();
                    } else {
                        AppUtils.showToast(object.getString("msg"));
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes a View so that it fits the signature of an android:onClick handler. It closes the
     * screen.
     */
    public void Back(View view) {
        finish();
    }
    /**
     * The layout must contain R.id.tv_title. If it doesn't, findViewById returns null and setText
     * throws NullPointerException. The title text comes from getUmengPageName.
     */
    public void applyPageTitle() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getUmengPageName());
    }

    /**
     * Shows the title bar's right-hand text view and attaches the listener. It returns the view so
     * the caller can set its text. This needs R.id.tv_right_text in the layout.
     */
    public TextView showRightText(View.OnClickListener listener) {
        TextView rightTextView = (TextView) findViewById(R.id.tv_right_text);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(listener);
        return rightTextView;
    }

    /**
     * 请求录音权限、存储权限和定位权限
     */
    protected void requestAudioAndStoragePermissions() {
        // Only the missing permissions are asked for, all in one request: Android drops a second
        // request made while the first one's dialog is still up.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION}) {
            // Each permission is checked on its own, so a partly granted set asks again only for
            // what is missing. When all four are granted, no dialog appears.
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The user's answer comes back to onRequestPermissionsResult under
            // PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]),
                    RequestCodes.PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
