/*
 * Home screen that hosts MainFragment in contentFrame and a navigation drawer whose header shows
 * the user's nickname, photo and follow and fan counts. The header views are bound by ButterKnife
 * against the inflated header, and first filled from the saved session. loadUserInfo replaces
 * those values from the server at creation, on each onMenuClick and after most activity results.
 * startMainActivity is the static entry used after login; it also closes the other tracked
 * activities. Back moves the task to the background instead of finishing.
 */
package net.welnolix.hotlove.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.callback.StringCallback;
import net.welnolix.hotlove.R;
import net.welnolix.hotlove.api.RequestCodes;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.helper.EventTracker;
import net.welnolix.hotlove.helper.LiveStatePopup;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlove.service.InitService;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.personal.FansLikeActivity;
import net.welnolix.hotlove.ui.personal.PersonalActivity;
import net.welnolix.hotlove.ui.personal.SettingActivity;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.FragmentUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MainActivity extends HLBaseActivity implements View.OnClickListener, MenuClickListener {

    @Bind(R.id.im_head)
    ImageView imHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.im_follow)
    ImageView imFollow;
    @Bind(R.id.tv_follow)
    TextView tvFollow;
    @Bind(R.id.rela_follow)
    RelativeLayout relaFollow;
    @Bind(R.id.im_fans)
    ImageView imFans;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.rela_fans)
    RelativeLayout relaFans;
    @Bind(R.id.im_setup)
    ImageView imSetup;
    @Bind(R.id.rela_setting)
    RelativeLayout relaSetting;

    /**
     * Assigned in initDrawer and used by onMenuClick to open the drawer.
     */
    NavigationView navView;
    DrawerLayout drawerLayout;
    View headerView;

    /**
     * Starts MainActivity first, then finishes each activity in the application's list whose local
     * class name does not contain "ui.main.MainActivity". Called from LoginActivity.openSession,
     * this closes the login screen and keeps any MainActivity already open.
     */
    public static void startMainActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
        for (Activity activity : BaseAppliction.getInstance().activities) {
            if (!activity.getLocalClassName().contains("ui.main.MainActivity")) {
                activity.finish();
            }
        }
    }
    @Override
    public String getUmengPageName() {
        return "主页面";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // InitService is started again on every creation of this activity.
        startService(new Intent(mContext, InitService.class));
        FragmentUtils.commitFragment(getSupportFragmentManager(), new MainFragment(), R.id.contentFrame);
        // Must run before loadUserInfo, because its callback writes into header fields that only
        // initDrawer binds.
        initDrawer();
        loadUserInfo();
        LiveStatePopup.checkVersionUpdate(mContext , 2);
        requestAudioAndStoragePermissions();

    }

    private void initDrawer() {
        navView = (NavigationView) findViewById(R.id.nav_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The @Bind fields live in the header, not in activity_main, so ButterKnife is bound
        // against headerView. Without this bind every field stays null and the first setText
        // throws.
        headerView = navView.inflateHeaderView(R.layout.nav_header);
        ButterKnife.bind(this , headerView);
        // Session values show right away and are overwritten once countLikeFans replies.
        tvNick.setText(UserSession.getNickName());
        PhotoHelper.loadCircleImage(mContext, UserSession.getUserPhoto(), imHead, DimenUtils.dpToPx(84), DimenUtils.dpToPx(84));

        // Only onDrawerOpened acts; each opening records two tracking events.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Logger.info("onDrawerOpened=="+drawerView);
                EventTracker.trackEvent(mContext, "myself_view");
                EventTracker.trackEvent(mContext, "index_click");
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackEvent(mContext, "index_view");
    }

    @Override
    public void onMenuClick() {
        loadUserInfo();
        drawerLayout.openDrawer(navView);
    }

    private void loadUserInfo() {
        // On code 1 the fields are read from data: fans, like, user_nick_new and user_photo_new.
        // For example {"code":1,"data":{"fans":"3","like":"5",...}} sets fans to "3" and follow to
        // "5". Any other code leaves the views unchanged. A missing key or bad JSON is printed and
        // swallowed, possibly after earlier views were already updated.
        AccountRequests.countLikeFans(this, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    Logger.info("s粉丝-->>" + result);
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 1) {
                        tvFans.setText(object.getJSONObject("data").getString("fans"));
                        tvFollow.setText(object.getJSONObject("data").getString("like"));
                        tvNick.setText(object.getJSONObject("data").getString("user_nick_new"));
                        PhotoHelper.loadCircleImage(mContext, object.getJSONObject("data").getString("user_photo_new"), imHead, DimenUtils.dpToPx(84), DimenUtils.dpToPx(84));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.im_head, R.id.tv_edit, R.id.rela_follow, R.id.rela_fans, R.id.rela_setting})
    @Override
    public void onClick(View v) {
        // The avatar and edit label share one case and open the personal screen with request code
        // 1001. The follow and fans rows open the same list activity with 1 and 2 respectively.
        switch (v.getId()) {
            case R.id.im_head:
            case R.id.tv_edit:
                EventTracker.trackEvent(mContext, "me_personal_information");
                startActivityForResult(new Intent(mContext, PersonalActivity.class), 1001);
                break;
            case R.id.rela_follow:
                EventTracker.trackEvent(mContext, "me_follow");
                FansLikeActivity.start(this, 1);
                break;
            case R.id.rela_fans:
                EventTracker.trackEvent(mContext, "me_fans");
                FansLikeActivity.start(this, 2);
                break;
            case R.id.rela_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result except THIRD_REQUEST_CODE reloads the header, whatever resultCode was,
        // including the 1001 return from the personal screen.
        if (requestCode != RequestCodes.THIRD_REQUEST_CODE) {
            loadUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The activity is not finished on back; the whole task goes to the background and this
        // screen stays alive.
        moveTaskToBack(true);
    }
}
