/*
 * Shows and edits the signed-in user's profile: nickname, avatar, sex, job, birth date and height.
 * The page starts on a loading layout. Only after the user-info request succeeds does it switch to
 * the editing layout, bind its views and wire the height bar, so no view field is usable before
 * that. The loaded response is kept as the baseline that isInfoChanged compares against. photoUrl
 * holds the avatar address to send: first the server's, later a freshly uploaded one. Saving, the
 * back key and the back button all pass the change check first.
 */
package net.welnolix.hotlove.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlovesdk.prefs.UserPrefs;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.DialogUtils;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.tools.bitmap.ImageUploader;
import net.welnolix.hotlovesdk.tools.bitmap.PathListener;
import net.welnolix.hotlovesdk.tools.bitmap.SizeListener;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;
import net.welnolix.hotlovesdk.tools.photo.PhotoSelectCallback;
import net.welnolix.hotlovesdk.views.time.TimeSelector;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 个人资料编辑
 */
public class PersonalActivity extends HLBaseActivity {

    /**
     * Every bound field stays null while the loading layout is shown; they are filled by the bind
     * call in the load success callback.
     */
    @Bind(R.id.im_head)
    ImageView imHead;
    @Bind(R.id.ed_nick)
    EditText edNick;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ed_job)
    EditText edJob;
    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.rela_birth)
    RelativeLayout relaBirth;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.seek_height)
    SeekBar seekHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the loading layout is shown here and no views are bound; the profile layout
        // replaces it once a parsed response arrives.
        setContentView(R.layout.loading);
        applyPageTitle();
        loadUserInfo();
    }


    /**
     * 初始化用户数据
     */
    private void fillUserData() {
        // Fills the form from locally cached session values. The server values applied in
        // onSuccess then overwrite the nickname, avatar and sex.
        edNick.setText(UserSession.getNickName());
        PhotoHelper.loadCircleImage(mContext, UserSession.getUserPhoto(), imHead, DimenUtils.dpToPx(98.0F), DimenUtils.dpToPx(98.0F));

        // Any sex value other than "1", null included, shows the female label.
        if ("1".equals(UserSession.getUserSex())) {
            tvSex.setText("男");
        }else {
            tvSex.setText("女");
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        AccountRequests.getUserInfo(this, new AbsCallback<UserInfoResponse>() {
            @Override
            public UserInfoResponse convertSuccess(Response response) throws Exception {
                // Runs during response conversion, before onSuccess. The body is read once into a
                // string so it can be both logged and parsed into the response type.
                String body = response.body().string();
                Logger.info("请求返回-->>" + body);
                return new Gson().fromJson(body, UserInfoResponse.class);
            }

            @Override
            public void onSuccess(UserInfoResponse userInfoBean, Call call, Response response) {
                // A null parse result leaves the page on the loading layout with no views bound.
                if (userInfoBean == null) {
                    return;
                }
                userInfo = userInfoBean;

                // The layout swap, the binding and the second title call must come before any view
                // access below. The title is applied again because the new content view replaced
                // the earlier one.
                setContentView(R.layout.activity_personal);
                ButterKnife.bind(PersonalActivity.this);
                applyPageTitle();
                initHeightSeekBar();
                fillUserData();

                showRightText(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存用户资料
                        saveUserInfo();
                    }
                });

                Logger.info("onSuccess->>" + userInfoBean.getCode());
                edNick.setText(userInfoBean.getData().getUser_nick());

                // photoUrl starts as the server's avatar address, so an untouched avatar compares
                // equal in isInfoChanged.
                photoUrl = userInfoBean.getData().getUser_photo();

                // An empty avatar address is not cached, so any earlier cached photo stays; the
                // nickname is cached every time.
                if (!AppUtils.isEmpty(photoUrl)){
                    UserPrefs.saveString("UserData_user_photo", photoUrl);
                }
                UserPrefs.saveString("UserData_nick_name", userInfoBean.getData().getUser_nick());
                PhotoHelper.loadCircleImage(mContext,userInfoBean.getData().getUser_photo(), imHead, DimenUtils.dpToPx(98.0F), DimenUtils.dpToPx(98.0F) );

                if ("1".equals(userInfoBean.getData().getUser_sex())){
                    tvSex.setText("男");
                }else {
                    tvSex.setText("女");
                }

                // A job or birth value equal to "无" is not shown and leaves that field empty.
                if (!"无".equals(userInfoBean.getData().getJob())){
                    edJob.setText(userInfoBean.getData().getJob());
                }
                if (!"无".equals(userInfoBean.getData().getUser_birth())){
                    tvBirth.setText(userInfoBean.getData().getUser_birth());
                }
                // Heights that parse to zero or less, or fail to parse, leave the bar and label
                // untouched. The bar position is height minus 140: stature "175" puts the bar at
                // 35 and shows "175cm", while "200" shows "200cm+" at position 60.
                if (AppUtils.parseIntOrZero(userInfoBean.getData().getStature()) > 0){
                    if (AppUtils.parseIntOrZero(userInfoBean.getData().getStature()) == 200) {
                        tvHeight.setText(userInfoBean.getData().getStature() + "cm+");
                    }else {
                        tvHeight.setText(userInfoBean.getData().getStature() + "cm");
                    }
                    seekHeight.setProgress(AppUtils.parseIntOrZero(userInfoBean.getData().getStature()) - 140);
                }
            }
        });
    }

    /**
     * 设置身高步进条
     */
    private void initHeightSeekBar() {
        // The label is progress plus 140 centimetres. Progress 30 shows "170cm", and progress 60
        // shows "200cm+", the same top value onSuccess marks with a plus.
        seekHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 60){
                    tvHeight.setText(AppUtils.concat(String.valueOf(progress + 140), "cm+"));
                }else {
                    tvHeight.setText(AppUtils.concat(String.valueOf(progress + 140), "cm"));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public String getUmengPageName() {
        return "编辑个人资料";
    }

    @OnClick({R.id.im_head, R.id.rela_birth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_birth:
                // The latest selectable birth date is today moved back eighteen years, at
                // midnight. It uses the same year-month-day-plus-time form as the fixed earliest
                // bound passed below.
                Date date = new Date();
                date.setYear(date.getYear() - 18);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String time2 = simpleDateFormat.format(date) + " 00:00";

                // The picker's first result argument is written as-is into the birth label, which
                // saveUserInfo later sends.
                TimeSelector timeSelector = new TimeSelector(PersonalActivity.this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time, String time2) {
                        try {
                            Logger.info("objects[0].toString()==" + time2 + "time" + time);
                            tvBirth.setText(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "1940-01-01 00:00", time2);
                timeSelector.setMode(TimeSelector.MODE.YMD);

                timeSelector.show();
                break;
            case R.id.im_head:
                //选择头像
                pickHeadImage();
                break;
        }
    }

    /**
     * Avatar address sent on save. It is set from the server on load and replaced by the generated
     * upload address only after a successful upload.
     */
    String photoUrl;

    /**
     * 选择头像
     */
    private void pickHeadImage() {
        PhotoHelper.pickCircleAvatar(PersonalActivity.this, new PhotoSelectCallback() {
            @Override
            public void onPhotoSelected(LocalMedia photo) {
                super.onPhotoSelected(photo);

                // Each pick gets a new random remote file name. The remote and local lists hold
                // one entry each at the same position, pairing the upload target with its source
                // file.
                final String url = "https://img.cdn.example/" + UUID.randomUUID().toString() + ".jpg";
                List<String> paths = new ArrayList<>();
                paths.add(url);
                List<String> localPaths = new ArrayList<>();
                // The cropped file is preferred; the original path is used only when no crop path
                // exists. The preview below makes the same choice.
                if (AppUtils.isEmpty(photo.getCutPath())){
                    localPaths.add(photo.getPath());
                }else {
                    localPaths.add(photo.getCutPath());
                }
                showDialog();
                mSimpleArcDialog.getLoadingTextView().setText("上传中...");
                new ImageUploader(new PathListener() {
                    @Override
                    public void onProgress(String progress) {
                        Logger.info("上传进度" + progress);
                    }
                }, paths, localPaths, new SizeListener() {
                    @Override
                    public void onResult(int result, int count) {
                        dismissDialog();
                        // photoUrl changes only when result is 2. Any other result keeps the
                        // previous value. The preview below is set regardless.
                        if (result == 2) {
                            photoUrl = url;
                        }else {
                            AppUtils.showToast("上传失败");
                        }
                    }
                }).startUpload();

                if (AppUtils.isEmpty(photo.getCutPath())){
                    PhotoHelper.loadCircleImage(mContext, photo.getPath(), imHead, DimenUtils.dpToPx(98.0F), DimenUtils.dpToPx(98.0F));
                }else {
                    PhotoHelper.loadCircleImage(mContext, photo.getCutPath(), imHead, DimenUtils.dpToPx(98.0F), DimenUtils.dpToPx(98.0F));
                }
            }
        });


    }

    /**
     * Validates and sends the edited profile. It stops when isInfoChanged finds no change, so an
     * unchanged form never reaches the server. It also requires a non-blank nickname.
     */
    private void saveUserInfo() {
        if (!isInfoChanged()) {
            AppUtils.showToast("当前内容未修改");
            return;
        }
        String job = edJob.getText().toString();
        String nick = edNick.getText().toString().trim();
        String birth = tvBirth.getText().toString();
        // Strips the suffixes so "200cm+" becomes "200" and "175cm" becomes "175", the same form
        // isInfoChanged compares with the stored stature.
        String height = tvHeight.getText().toString().replace("cm", "").replace("+", "");

        if (AppUtils.isEmpty(nick)) {
            AppUtils.showToast("请选择昵称");
        }else {
            // Job and birth are sent untrimmed, while the nickname is trimmed. photoUrl is sent
            // even when only other fields changed.
            AccountRequests.updateUserInfo(PersonalActivity.this, job, birth, height, nick, photoUrl, new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    // The dialog opens when the request starts. It is dismissed in onAfter, which
                    // follows a reply and an error alike, and finish() closes the page on code 1.
                    showDialog();
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Logger.info("updateUserInfoById-->>" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only code 1 closes the page. Other codes show the server's msg. A body
                        // that is not JSON or lacks these keys is only logged.
                        if (jsonObject.getInt("code") == 1) {
                            AppUtils.showToast("保存资料成功");
                            finish();
                        } else {
                            AppUtils.showToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter(String s, Exception e) {
                    super.onAfter(s, e);
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Baseline from the last successful load. It is null until then, which makes isInfoChanged
     * return false.
     */
    UserInfoResponse userInfo;



    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 是否修改过内容
     */
    public boolean isInfoChanged(){
        // A non-empty nickname, job, birth or height that differs from the baseline counts as a
        // change, but clearing one of those fields does not. The avatar counts whenever photoUrl
        // differs from the loaded address, with no empty check.
        if (userInfo != null) {
            boolean status = false;

            String job = edJob.getText().toString();
            String nick = edNick.getText().toString().trim();
            String birth = tvBirth.getText().toString();
            // Height is normalized as in saveUserInfo, so "180cm" matches a stored stature of
            // "180".
            String height = tvHeight.getText().toString().replace("cm", "").replace("+", "");

            if (!userInfo.getData().getUser_photo().equals(photoUrl)){
                status = true;
            }

            if (!userInfo.getData().getUser_nick().equals(nick) && !AppUtils.isEmpty(nick)){
                status = true;
            }

            if (!userInfo.getData().getJob().equals(job) && !AppUtils.isEmpty(job)){
                status = true;
            }
            if (!userInfo.getData().getUser_birth().equals(birth) && !AppUtils.isEmpty(birth)){
                status = true;
            }
            if (!userInfo.getData().getStature().equals(height) && !AppUtils.isEmpty(height)){
                status = true;
            }

            return status;
        }else {
            return false;
        }

    }

    @Override
    public void Back(View v) {
        // The title-bar back button shares the back key's unsaved-change prompt.
        confirmExit();
    }

    private void confirmExit(){
        // With unsaved changes, the dialog value "1" runs saveUserInfo, which finishes the page
        // only on a successful reply. Any other value discards the edits and finishes. Without
        // changes, the default back behaviour runs.
        if (isInfoChanged()) {
            DialogUtils.showChoiceDialog(PersonalActivity.this, "保存", "放弃", "", "当前内容已修改，未保存", new net.welnolix.hotlovesdk.callback.StringCallback() {
                @Override
                public void onResult(String value) {
                    if ("1".equals(value) )
                    {
                        saveUserInfo();
                    }else {
                        finish();
                    }
                }
            });
        }else{
            PersonalActivity.super.onBackPressed();
        }
    }
}
