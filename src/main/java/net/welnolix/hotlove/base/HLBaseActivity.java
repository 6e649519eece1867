package net.welnolix.hotlove.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.e.a.b_2;
import com.e.a.c.e;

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
     * The countdown on editText starts only when the server replies with code 1. Any other code
     * shows the server's "msg" as a toast. Unparseable JSON is only logged, with no countdown and
     * no toast.
     */
    protected void sendCheckCodeAndStartCountdown(final String cellPhone, int regType, final CommEditText editText){
        AccountRequests.requestCheckCode(this, cellPhone, regType, new e() {
            @Override
            public void a(String response, Call call, Response response2) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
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
     * The View parameter gives this the signature an android:onClick handler needs.
     */
    public void Back(View view) {
        finish();
    }
    /**
     * The layout must contain R.id.tv_title, otherwise findViewById returns null and setText
     * throws.
     */
    public void applyPageTitle() {
        TextView titleTitleView = (TextView) findViewById(R.id.tv_title);
        titleTitleView.setText(getUmengPageName());
    }

    /**
     * The layout must contain R.id.tv_right_text. The view is returned so callers can set its
     * text.
     */
    public TextView showRightText(View.OnClickListener listener) {
        TextView rightTextView = (TextView) findViewById(R.id.tv_right_text);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(listener);
        return rightTextView;
    }

    /**
     * 请求录音权限和存储权限
     */
    protected void requestAudioAndStoragePermissions() {
        // Each permission is checked and requested separately, so one missing permission does not
        // re-prompt for one already granted. When both are missing, two requests are issued with
        // the same request code.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            // 请求录音权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    RequestCodes.PERMISSION_REQUEST_CODE);
        }

        // Only write access is checked, but read access is requested together with it.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // 请求存储权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    RequestCodes.PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy(), when the activity is already finishing.
        b_2.a().a(this);
    }
}
