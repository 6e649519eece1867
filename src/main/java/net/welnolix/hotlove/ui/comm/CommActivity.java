/*
 * Shows either a version-update page or a forced-offline notice, selected by the int extra "type"
 * that startUpdate (1) and startOfflineNotice (3) set. For an update, the JSON in the "data" extra
 * fills the title, notes, level and download URL, and the confirm button downloads the APK with
 * live progress and then hands it to the installer. Any other type except 2 clears user prefs,
 * logs out the signal client and shows the offline text; confirming then finishes all tracked
 * activities and logs out. Back is blocked for forced updates and for types 2 and 3.
 */
package net.welnolix.hotlove.ui.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.helper.AccountHelper;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.config.AppConfig;
import net.welnolix.hotlovesdk.prefs.UserPrefs;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.CommonUtils;
import net.welnolix.hotlovesdk.tools.Logger;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CommActivity extends HLBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.lin_up_ing)
    LinearLayout linUpIng;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.lin_content)
    LinearLayout linContent;
    /**
     * A value of 1 marks a forced update: Back is blocked, and after install every activity is
     * finished.
     */
    int versionLevel;
    /**
     * Stays null if the JSON lacks a url or fails to parse.
     */
    String downloadUrl;
    // 1: version update, 2: no action, otherwise: kicked offline
    int pageType = 1;

    /**
     * The data string must be JSON with version, versionExplain, versionLevel and url keys.
     */
    public static void startUpdate(Context context, String data) {
        Intent intent = new Intent(context, CommActivity.class);
        intent.putExtra("title", "版本更新");
        intent.putExtra("data", data);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void startOfflineNotice() {
        // The application context is used because this is called from a broadcast receiver;
        // starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(HLBaseApplication.getInstance().getApplicationContext(), CommActivity.class);
        intent.putExtra("title", "被提下线");
        intent.putExtra("type", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HLBaseApplication.getInstance().getApplicationContext().startActivity(intent);
    }


    @Override
    public String getUmengPageName() {
        // The page name reported to analytics is whatever title the starter put in the intent.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm);
        ButterKnife.bind(this);
        // A missing extra gives 0, which falls into the offline branch below.
        pageType = getIntent().getIntExtra("type", 0);
        if (pageType == 1)
            showVersionInfo();
        else if (pageType != 2) {
            // The session is cleared as soon as the page opens, before the user taps anything.
            UserPrefs.clear();
            HLBaseApplication.getInstance().signalClient.logout();
            showOfflineNotice();
        }

    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        if (pageType == 1) {
            // The button is hidden so the download cannot be started twice.
            btnSure.setVisibility(View.GONE);
            linUpIng.setVisibility(View.VISIBLE);
            try {
                downloadApk(downloadUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Closes every activity the base application tracks before logging out.
            for (Activity activity : BaseAppliction.getInstance().activities) {
                activity.finish();
            }
            AccountHelper.logout(mContext);
        }
    }

    @Override
    public void onBackPressed() {
        if (pageType == 1 && versionLevel == 1)
            return;
        if (pageType == 2 || pageType == 3)
            return;
        super.onBackPressed();
    }

    public void showOfflineNotice() {
        tvTitle.setText("下线通知");
        // The login time shown is the device's current time as HH:mm.
        tvContent.setText(String.format("你的最左账号于%s在另一台设备上登录。如非本人操作，请联系客服。\n客服电话：%s", AppUtils.formatDate(new Date(), "HH:mm"), "400-0000000"));
    }

    public void showVersionInfo() {
        try {
            // Any missing key stops parsing there; fields not yet set keep their defaults, so an
            // absent url leaves downloadUrl null.
            JSONObject obj = new JSONObject(getIntent().getStringExtra("data"));
            tvTitle.setText("最新版本V" + obj.getString("version"));
            tvContent.setText(obj.getString("versionExplain"));
            versionLevel = obj.getInt("versionLevel");
            downloadUrl = obj.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadApk(String apkUrl) {
        if (CommonUtils.isEmpty(apkUrl)) {
            AppUtils.showToast("版本更新出错，地址不存在");
            finish();
            return;
        }
        // Saves to the cache dir under a fixed name; tag(this) links the request to this activity.
        OkGo.get(apkUrl).tag(this).execute(new FileCallback(AppConfig.cacheDir, "向左.apk") {
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                if (tvProgress != null) {
                    Logger.info("currentSize==" + currentSize + "totalSize==" + totalSize + "progress==" + progress + "networkSpeed" + networkSpeed);
                    DecimalFormat df1 = new DecimalFormat("00.00");
                    // progress is a 0 to 1 fraction, e.g. 0.075 becomes 7.5, formatted as 07.50%.
                    tvProgress.setText(df1.format(progress * 100) + "%");
                }
            }

            @Override
            public void onSuccess(File f, Call call, Response response) {
                AppUtils.installApk(mContext, f.getAbsolutePath());
                // A forced update closes the whole app after launching install; otherwise only
                // this page closes.
                if (versionLevel == 1)
                    BaseAppliction.getInstance().finishAll();
                else
                    finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a failed download the page simply closes.
                finish();
            }
        });
    }
}
