package net.welnolix.hotlovesdk.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import net.welnolix.hotlovesdk.tools.DialogUtils;
import net.welnolix.hotlovesdk.views.dialog.SimpleArcDialog;

/**
 * Every screen of the app: tracked in BaseAppliction.activities from create to destroy, with a
 * loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected SimpleArcDialog mSimpleArcDialog;

    /**
     * The page's name, also shown as its title.
     */
    public abstract String getUmengPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        BaseAppliction.getInstance().activities.add(this);
    }

    /**
     * Hook for subclasses that load their data after the views are set up.
     */
    protected void initData() {
    }

    /**
     * Shows the loading dialog, or keeps the one already showing.
     */
    public void showDialog() {
        if (mSimpleArcDialog == null || !mSimpleArcDialog.isShowing()) {
            mSimpleArcDialog = DialogUtils.showLoadingDialog(this);
        }
    }

    public void dismissDialog() {
        if (mSimpleArcDialog != null && mSimpleArcDialog.isShowing()) {
            mSimpleArcDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        BaseAppliction.getInstance().activities.remove(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
