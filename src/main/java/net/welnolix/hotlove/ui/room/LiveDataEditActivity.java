/*
 * Screen where the room host fills in the room profile: cover photo, one-line introduction, job,
 * birth date and height. onCreate reads a room id, an optional serialized room-entry response and
 * a type number from the intent, wires the height seek bar and the intro counter, then fetches the
 * current room info to prefill the fields. A picked and cropped cover is uploaded under a random
 * name, and coverUrl changes only after a successful upload. submitInfo validates the fields in
 * order and sends them in one update request; with type 2, a successful save also opens the live
 * room before this screen closes.
 */
package net.welnolix.hotlove.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.welnolix.hotlove.request.RoomRequests;
import net.welnolix.hotlove.ui.main.EnterRoomResponse;
import net.welnolix.hotlove.ui.room.model.RoomResponse;
import net.welnolix.hotlovesdk.tools.AppUtils;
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

public class LiveDataEditActivity extends HLBaseActivity {

    @Bind(R.id.im_finsh)
    ImageView imFinsh;
    @Bind(R.id.im_add)
    ImageView imAdd;
    @Bind(R.id.im_cover)
    ImageView imCover;
    @Bind(R.id.ed_into)
    EditText edInto;
    @Bind(R.id.lin_top)
    LinearLayout linTop;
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
    @Bind(R.id.im_bg)
    ImageView imBg;
    @Bind(R.id.btn_go)
    Button btnGo;
    @Bind(R.id.tv_chage_cover)
    TextView tvChageCover;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_add_text)
    TextView tvAddText;

    /**
     * Optional. Used only for the blurred background and passed on to LiveRoomActivity when type
     * is 2.
     */
    EnterRoomResponse joinRoomEntity;


    @Override
    public String getUmengPageName() {
        return "设置房间资料";
    }

    /**
     * The extra keys here must match the ones read in readIntentExtras. Type 2 makes a successful
     * save open the live room and keeps the layout's own button text.
     */
    public static void start(Context context, String roomId, EnterRoomResponse joinRoomEntity, int type) {
        Intent intent = new Intent(context, LiveDataEditActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("joinRoomEntity", joinRoomEntity);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * onCreate overwrites this from the intent before any use, with 0 when the extra is missing,
     * so the initializer never takes effect.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data_edit);
        ButterKnife.bind(this);

        // Must run before setupViews and loadRoomInfo, because both read type, roomId and
        // joinRoomEntity.
        readIntentExtras();

        setupViews();
        if (type == 1) {
            loadRoomInfo();
        } else {
            loadRoomInfo();
            // Both branches load the room info; only this one changes the cover hint text.
            tvAddText.setText("添加封面");
        }

    }

    /**
     * Room whose info is fetched and updated. It comes from the intent extra and is null if that
     * extra is absent.
     */
    String roomId;

    private void readIntentExtras() {
        type = getIntent().getIntExtra("type", 0);
        roomId = getIntent().getStringExtra("roomId");
        joinRoomEntity = (EnterRoomResponse) getIntent().getSerializableExtra("joinRoomEntity");
    }


    private void loadRoomInfo() {

        RoomRequests.findUserRoomInfo(this, roomId, new AbsCallback<RoomResponse>() {
            @Override
            public RoomResponse convertSuccess(Response response) throws Exception {
                String bodyStr = response.body().string();
                Logger.info("findUserRoomInfoById===" + bodyStr);
                Gson gson = new Gson();
                return gson.fromJson(bodyStr, RoomResponse.class);
            }

            @Override
            public void onSuccess(RoomResponse result, Call call, Response response) {
                // edInto becomes null once the view binder unbinds, so this check skips filling
                // views after the screen is gone.
                if (result != null && edInto != null) {
                    edInto.setText(result.getData().getPresentation());
                    // The server's "无" placeholder is not copied into the field. The field stays
                    // empty, so submitInfo still asks for a real value.
                    if (!"无".equals(result.getData().getJob())) {
                        edJob.setText(result.getData().getJob());
                    }
                    if (!"无".equals(result.getData().getUser_birth())) {
                        tvBirth.setText(result.getData().getUser_birth());
                    }
                    // A missing or non-numeric stature parses to 0 and is skipped. 200 is the top
                    // of the seek bar and shows as "200cm+"; a value of 175 shows "175cm" and sets
                    // progress 35.
                    if (AppUtils.parseIntOrZero(result.getData().getStature()) > 0) {
                        if (AppUtils.parseIntOrZero(result.getData().getStature()) == 200) {
                            tvHeight.setText(result.getData().getStature() + "cm+");
                        } else {
                            tvHeight.setText(result.getData().getStature() + "cm");
                        }
                        // the seek bar starts at 140 cm
                        seekHeight.setProgress(AppUtils.parseIntOrZero(result.getData().getStature()) - 140);
                    }
                    if (!AppUtils.isEmpty(result.getData().getCover())) {
                        // A stored cover counts as already uploaded, so submitInfo accepts it
                        // without a new pick.
                        coverUrl = result.getData().getCover();
                        PhotoHelper.loadImage(mContext, result.getData().getCover(), imCover);
                        tvChageCover.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.im_finsh, R.id.im_cover, R.id.rela_birth, R.id.btn_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_finsh:
                finish();
                break;
            case R.id.im_cover:
                chooseCover();
                break;

            // The latest selectable day is passed as today minus 18 years, and " 00:00" is
            // appended so it matches the date-time form of the fixed lower bound.
            case R.id.rela_birth:
                Date date = new Date();
                // Date.setYear works on the year offset from 1900, so subtracting 18 from getYear
                // moves the date back 18 years and keeps the month and day.
                date.setYear((date.getYear() - 18));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String timeResult = simpleDateFormat.format(date);
                timeResult += " 00:00";
                TimeSelector timeSelector = new TimeSelector(LiveDataEditActivity.this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time, String objects) {
                        try {
                            Logger.info("objects[0].toString()==" + objects + "time" + time);
                            // Only the time string is shown; submitInfo later sends this label
                            // text as the birth date.
                            tvBirth.setText(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "1940-01-01 00:00",
                        timeResult);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;

            case R.id.btn_go:
                submitInfo();
                break;
        }
    }


    /**
     * Checks run in a fixed order: cover, intro, job, birth date, height. The first missing value
     * shows a toast and stops the submit, so no request is sent.
     */
    private void submitInfo() {
        String into = edInto.getText().toString();
        if (AppUtils.isEmpty(coverUrl)) {
            AppUtils.showToast("请上传房间封面");
            return;
        }

        if (AppUtils.isEmpty(into)) {
            AppUtils.showToast("请补充一句话介绍");
            return;
        }

        String job = edJob.getText().toString();
        if (AppUtils.isEmpty(job)) {
            AppUtils.showToast("请填写职业");
            return;
        }

        String birth = tvBirth.getText().toString();
        if (AppUtils.isEmpty(birth)) {
            AppUtils.showToast("请设置出生日期");
            return;
        }

        String height = tvHeight.getText().toString();
        // Turns a displayed "200cm+" or "175cm" back into "200" or "175". If the label is empty,
        // the check below stops the submit.
        height = height.replace("cm", "").replace("+", "");
        if (AppUtils.isEmpty(height)) {
            AppUtils.showToast("请设置身高");
            return;
        }

        RoomRequests.updateRoomInfo(this, roomId, coverUrl, into, job, birth, height, new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading dialog opened here is closed in onAfter, which runs when the request
                // finishes, whether it succeeded or failed.
                showDialog();
            }

            @Override
            public void onSuccess(String string, Call call, Response response) {
                try {
                    Logger.info("updateUserRoomInfoById->>" + string);
                    JSONObject root = new JSONObject(string);
                    int code = root.getInt("code");
                    // Code 1 means the info was saved. Any other code shows the server's msg and
                    // keeps the screen open. A body that is not JSON, or that has no code, is
                    // caught and only logged.
                    if (code == 1) {
                        // Only type 2 goes on into the live room; other types just close the
                        // editor.
                        if (type == 2) {
                            LiveRoomActivity.open(mContext, roomId, joinRoomEntity);
                        }
                        finish();
                    } else {
                        AppUtils.showToast(root.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(String msg, Exception e) {
                super.onAfter(msg, e);
                dismissDialog();
            }
        });
    }

    /**
     * Remote address of the cover. It is null until loaded from the room info or set by a
     * successful upload, and submitInfo requires it.
     */
    String coverUrl;


    private void chooseCover() {
        PhotoHelper.pickCroppedPhoto(this, new PhotoSelectCallback() {
            @Override
            public void onPhotoSelected(LocalMedia photo) {
                super.onPhotoSelected(photo);
                // A random UUID names each upload, so repeated picks get distinct names. The same
                // string becomes coverUrl on success.
                String imgUrl = "https://img.cdn.example/" + UUID.randomUUID().toString() + ".jpg";
                // keys and paths are parallel lists: the remote name at index 0 pairs with the
                // local file at index 0.
                List<String> keys = new ArrayList<>();
                keys.add(imgUrl);
                List<String> paths = new ArrayList<>();
                paths.add(photo.getPath());
                showDialog();
                mSimpleArcDialog.getLoadingTextView().setText("上传中...");
                new ImageUploader(new PathListener() {
                    @Override
                    public void onProgress(String progress) {
                        Logger.info("上传进度" + progress);
                    }
                }, keys, paths, new SizeListener() {
                    @Override
                    public void onResult(int result, int count) {
                        LiveDataEditActivity.this.dismissDialog();
                        // Only result 2 is treated as success. Any other value keeps the previous
                        // coverUrl and shows a failure toast.
                        if (result == 2) {

                            coverUrl = imgUrl;
                        } else {
                            AppUtils.showToast("上传失败");
                        }
                    }
                }).startUpload();
                // The local photo is shown right away, before the upload ends. If the upload
                // fails, the image shown no longer matches coverUrl.
                PhotoHelper.loadImage(mContext, photo.getPath(), imCover);
                tvChageCover.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupViews() {
        // The blurred background uses the room cover if there is one, else the host photo. Without
        // an entry response the background stays as the layout sets it.
        if (joinRoomEntity != null && !AppUtils.isEmpty(joinRoomEntity.getData().getCover())) {
            PhotoHelper.loadBlurImage(mContext, joinRoomEntity.getData().getCover(), imBg);
        } else if (joinRoomEntity != null) {
            PhotoHelper.loadBlurImage(mContext, joinRoomEntity.getData().getHost_photo(), imBg);
        }
        // Type 2 keeps the layout's button text; every other type labels the button as entering
        // the room.
        if (type != 2) {
            btnGo.setText("进入房间");
        }
        seekHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 60 is the top of the range, 200 cm, shown with a plus; progress 35
                // shows "175cm". The listener also fires when loadRoomInfo changes the progress,
                // so the label always follows the bar.
                if (progress == 60) {
                    tvHeight.setText(AppUtils.concat(String.valueOf(progress + 140), "cm+"));
                } else {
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
        edInto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the current length against 20; the counter itself does not cut text longer
                // than 20.
                tvSum.setText(charSequence.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
