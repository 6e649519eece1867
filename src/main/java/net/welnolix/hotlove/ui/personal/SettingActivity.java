/*
 * Shows app settings: the version name and current cache size, plus rows to change the phone
 * number, clear the cache, check for an update and log out. Views are bound right after the layout
 * is set in onCreate. All four actions arrive through one click handler keyed by view id. Clearing
 * and logging out each ask for confirmation and act only when the dialog returns "1".
 */
package net.welnolix.hotlove.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.helper.LiveStatePopup;
import net.welnolix.hotlove.helper.AccountHelper;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.callback.StringCallback;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.CacheUtils;
import net.welnolix.hotlovesdk.tools.DialogUtils;

/**
 * 设置中心
 */
public class SettingActivity extends HLBaseActivity {

    @Bind(R.id.im_back)
    ImageView imBack;
    @Bind(R.id.tv_left_text)
    TextView tvLeftText;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.btn_outlogin)
    Button btnOutlogin;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.rela_clean)
    RelativeLayout relaClean;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.rela_version)
    RelativeLayout relaVersion;
    @Bind(R.id.rela_modify_phone)
    RelativeLayout relaModifyPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        applyPageTitle();
        // The version label is the app's version name with a "V" prefix. The cache label is read
        // once here and again after a clear.
        tvVersion.setText("V" + AppUtils.getVersionName());
        tvCache.setText(CacheUtils.getInstance().getCacheSize());
    }


    @Override
    public String getUmengPageName() {
        return "设置";
    }


    @OnClick({R.id.rela_modify_phone, R.id.rela_clean, R.id.rela_version, R.id.btn_outlogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_modify_phone:
                startActivity(new Intent(mContext, ModifyPhoneActivity.class));
                break;
            case R.id.rela_clean:
                //清空缓存
                DialogUtils.showChoiceDialog(SettingActivity.this, "确定", "取消", "", "确定清空吗？", new StringCallback() {
                    @Override
                    public void onResult(String value) {
                        if ("1".equals(value)) {
                            showDialog();
                            mSimpleArcDialog.getLoadingTextView().setText("清除中...");
                            // The clear call runs on this thread. The size is re-read after a
                            // fixed 1000 ms delay posted on the cache label, and the loading
                            // dialog stays up for that time.
                            CacheUtils.getInstance().clearDiskCache();

                            tvCache.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    tvCache.setText(CacheUtils.getInstance().getCacheSize());
                                }
                            }, 1000);
                        }
                    }
                });

                break;
            case R.id.rela_version:
                //检查新版本
                LiveStatePopup.checkVersionUpdate(mContext, 1);
                break;
            case R.id.btn_outlogin:

                DialogUtils.showChoiceDialog(SettingActivity.this, "确定", "取消", "", "确定退出当前账号？", new StringCallback() {
                    @Override
                    public void onResult(String value) {
                        if ("1".equals(value)) {
                            // Every activity in the application's tracked list is finished first,
                            // this one included if it is listed. Then the logout helper runs with
                            // this context.
                            for (Activity activity : BaseAppliction.getInstance().activities) {
                                activity.finish();
                            }
                            AccountHelper.logout(mContext);
                        }
                    }
                });

                break;
        }
    }
}
