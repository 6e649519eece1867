/*
 * Shows a live mic link with a room host: host name, round photo, a blurred background, the
 * running call time and a mute switch. loadHostInfo reads the extras that start writes, and type 2
 * opens the screen with the connected controls already shown. The visibility of linSwitch serves
 * as the screen's state flag, read by the mute listener, onClick and onBackPressed. Mute is kept
 * in UserPrefs and pushed to RoomMessageSender. The time arrives through EventBus while the
 * activity is started, and hangUp reports the end to the server.
 */
package net.welnolix.hotlove.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import java.util.Arrays;
import java.util.List;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.helper.EventTracker;
import net.welnolix.hotlove.helper.RoomMessageSender;
import net.welnolix.hotlove.request.RoomRequests;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.room.card.CardEvent;
import net.welnolix.hotlove.ui.room.card.TimeEvent;
import net.welnolix.hotlovesdk.base.BaseAdapter;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.prefs.UserPrefs;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.ClickThrottle;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 *连麦中
 */
public class LianMaiInfoActivity extends HLBaseActivity {

    @Bind(R.id.im_bg)
    ImageView imBg;
    @Bind(R.id.im_head)
    ImageView imHead;
    @Bind(R.id.tv_host_nick)
    TextView tvHostNick;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.recy_list)
    RecyclerView recyList;
    @Bind(R.id.lin_switch)
    LinearLayout linSwitch;
    @Bind(R.id.lin_hang_up)
    LinearLayout linHangUp;
    @Bind(R.id.btn_mute)
    LinearLayout btnMute;
    @Bind(R.id.activity_lian_mai_info)
    RelativeLayout activityLianMaiInfo;
    @Bind(R.id.check_mute)
    CheckBox checkMute;
    @Bind(R.id.im_end)
    ImageView imEnd;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.lin_buttom)
    LinearLayout linButtom;
    /**
     * Defaults to 1 when the "type" extra is absent; only the value 2 is acted on.
     */
    int callType=1;

    BaseAdapter infoAdapter;


    /**
     * Both are read from the intent in loadHostInfo and sent with the hang-up request.
     */
    String hostId, roomId;


    /**
     * The extra keys here must match the reads in loadHostInfo. type becomes callType, and only 2
     * opens the screen already in the connected state.
     */
    public static void start(Context context, String roomId,String hostId,String bg,String hostNick,String hostPhoto,String time,int type) {
        Intent intent = new Intent(context, LianMaiInfoActivity.class);
        intent.putExtra("bg",bg);
        intent.putExtra("roomID", roomId);
        intent.putExtra("hostId", hostId);
        intent.putExtra("hostNick", hostNick);
        intent.putExtra("hostPhoto", hostPhoto);
        intent.putExtra("time",time);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_mai_info);
        ButterKnife.bind(this);
        // Runs before setupViews, so any visibility change for type 2 is already in place when the
        // mute listener first reads linSwitch.
        loadHostInfo();
        setupViews();
    }

    private void setupViews() {
       // Each string in the resource array becomes one row of the list.
       final List<String> list= Arrays.asList(getResources().getStringArray(R.array.lianmai_info_text));
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(infoAdapter =new BaseAdapter<String,BaseAdapterViewHolder>(R.layout.lianmai_info_list_item,list){

            @Override
            protected void convert(BaseAdapterViewHolder helper, String item) {
                super.convert(helper, item);
                helper.setText(R.id.tv_text, AppUtils.concat("",item));

                helper.prepareView(R.id.tv_text);
            }
        });

        // Restores the stored mute choice and applies it to the sender, so audio matches the
        // switch as soon as the screen opens.
        boolean isMute= UserPrefs.getBoolean("user_Mute");
        Logger.info("isMute-->>"+isMute);
        // The checked state is set before the listener is attached, so restoring it shows no
        // toast, does not write the pref again and tracks no event.
        checkMute.setChecked(isMute);
        RoomMessageSender.setMute(isMute);
        checkMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toasts appear only in the connected state; while linSwitch is hidden, a change
                // is saved and applied silently.
                if(linSwitch.getVisibility()==View.VISIBLE) {
                    if (b) {
                        AppUtils.showToast("已静音");
                    } else {
                        AppUtils.showToast( "取消静音");
                    }
                }
                Logger.info("user_Mute===>>"+b);
                UserPrefs.saveBoolean("user_Mute",b);
                Logger.info("user_Mute===22>>"+UserPrefs.getBoolean("user_Mute"));
                RoomMessageSender.setMute(b);
                // Only muting is tracked; unmuting records no event.
                if(b)EventTracker.trackEvent(mContext,"room_soundoff");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so TimeEvents posted while the screen is
        // stopped are missed and tvTime keeps its last value until the next event.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent event) {
        tvTime.setText(AppUtils.formatDuration(event.time));

    }


    private void loadHostInfo() {
        callType=this.getIntent().getIntExtra("type",1);
        roomId=getIntent().getStringExtra("roomID");
        hostId=getIntent().getStringExtra("hostId");
        // The nickname is shown after a room-owner label.
        tvHostNick.setText("房主 "+getIntent().getStringExtra("hostNick"));
        PhotoHelper.loadCircleImage(mContext,getIntent().getStringExtra("hostPhoto"), imHead, DimenUtils.dpToPx(180.0F),DimenUtils.dpToPx(180.0F));
        String bg= getIntent().getStringExtra("bg");
        // When the bg extra is null or empty, the host photo is blurred as the background instead.
        bg= AppUtils.isEmpty(bg)?getIntent().getStringExtra("hostPhoto"):bg;
        PhotoHelper.loadBlurImage(mContext,bg, imBg);
        // The same four view changes that onClick makes on accept, applied up front so the screen
        // opens connected.
        if(callType==2){
            linSwitch.setVisibility(View.VISIBLE);
            btnMute.setVisibility(View.VISIBLE);
            tvEnd.setText("挂断");
            imEnd.setImageResource(R.drawable.hang_up_selector);

        }



    }


    @OnClick({R.id.lin_switch, R.id.lin_hang_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_switch://切后台
                finish();
                break;
            case R.id.lin_hang_up://挂断
                // A rapid repeat click or an unready network makes the tap do nothing, with no
                // message.
                if (ClickThrottle.isRapidClick())
                    return;
                if (!RoomMessageSender.isNetworkReady())
                    return;
                // A visible linSwitch means connected, so the tap hangs up; a hidden one means the
                // tap switches the screen into the connected state.
                if(linSwitch.getVisibility()==View.VISIBLE){
                    EventTracker.trackEvent(mContext,"room_hangup");
                    hangUp();
                }else{
                    // Mute is forced off before connecting. If the box was checked,
                    // setChecked(false) fires the listener, which saves false and calls
                    // setMute(false) again. It shows no toast because linSwitch is still hidden at
                    // that point.
                    UserPrefs.saveBoolean("user_Mute",false);
                    RoomMessageSender.setMute(false);
                    checkMute.setChecked(false);
                    linSwitch.setVisibility(View.VISIBLE);
                    btnMute.setVisibility(View.VISIBLE);
                    tvEnd.setText("挂断");
                    imEnd.setImageResource(R.drawable.hang_up_selector);
                    // Tells other EventBus subscribers about the change with code 3 and empty
                    // text.
                    EventBus.getDefault().post(new CardEvent(3,""));
                }

                break;
        }
    }


    /**
     * 挂断
     */
    private void hangUp() {

        // Sends the room, host, current user id and the value 2 to the server.
        RoomRequests.updateConnecting(this,roomId,hostId,  UserSession.getUserId(),2,
                new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog shown here is closed in onAfter, which runs after both
                        // success and failure.
                        showDialog();

                    }

                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(t);
                            // Only code 1 sends the follow notice and closes the screen. Any other
                            // code shows the server's msg and leaves the call screen open.
                            if (object.getInt("code") == 1) {
                                RoomMessageSender.sendFollowNotice(roomId);
                                LianMaiInfoActivity.this.finish();
                            } else {
                                AppUtils.showToast(object.getString("msg"));
                            }
                        } catch (
                                Exception e
                                )

                        {
                            // A malformed response is only printed; the screen stays open and the
                            // dialog still closes in onAfter.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAfter(String t, Exception e) {
                        super.onAfter(t, e);

                        dismissDialog();
                    }
                });
    }

    @Override
    public String getUmengPageName() {
        return "观众连麦详情";
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while linSwitch is hidden, so the screen can only be left after it
        // reaches the connected state.
        if(linSwitch.getVisibility()==View.VISIBLE)super.onBackPressed();
    }
}
