/*
 * Runs a live voice room screen: it reads the entry response and room id from the intent, joins
 * the voice channel and the signalling channel, and starts loading the mic queue. It then wires
 * the chat, queue and online lists and fills the header. The order of steps in onCreate matters:
 * views are bound first, joinRoom then sets roomEntity, userType and audienceType, and every later
 * step reads those three fields. userType selects the host, master or audience layout, while
 * audienceType follows the viewer's place in the queue and changes as updateMicState succeeds.
 * Text and photo messages go out over an HTTP record and also through RoomMessageSender, and
 * onDestroy leaves both channels.
 */
package net.welnolix.hotlove.ui.room;

import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.helper.EventTracker;
import net.welnolix.hotlove.helper.RoomMessageSender;
import net.welnolix.hotlove.request.RoomRequests;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.main.EnterRoomResponse;
import net.welnolix.hotlove.ui.room.adapter.MessageAdapter;
import net.welnolix.hotlove.ui.room.adapter.OnlineAdapter;
import net.welnolix.hotlove.ui.room.adapter.PersonAdapter;
import net.welnolix.hotlove.ui.room.ait.AtiUserListActivity;
import net.welnolix.hotlove.ui.room.card.CardActivity;
import net.welnolix.hotlove.ui.room.card.CardEvent;
import net.welnolix.hotlove.ui.room.model.OnlineUserList;
import net.welnolix.hotlove.ui.room.model.RoomUserList;
import net.welnolix.hotlovesdk.agora.AgoraControl;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.ClickThrottle;
import net.welnolix.hotlovesdk.tools.DialogUtils;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.tools.bitmap.ImageUploader;
import net.welnolix.hotlovesdk.tools.bitmap.PathListener;
import net.welnolix.hotlovesdk.tools.bitmap.SizeListener;
import net.welnolix.hotlovesdk.tools.key.InputWindowListener;
import net.welnolix.hotlovesdk.tools.key.InputWindowRelativeLayout;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;
import net.welnolix.hotlovesdk.tools.photo.PhotoSelectCallback;
import net.welnolix.hotlovesdk.views.imageview.DynamicAvatarView;
import net.welnolix.hotlovesdk.views.imageview.PicturePreviewActivity;
import net.welnolix.hotlovesdk.views.recyle.WrapContentLinearLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BaseLiveRoomActivity extends HLBaseActivity  {

    /**
     * Set once in joinRoom from the "JoinRoomEntity" extra and read by nearly every method
     * afterwards. If the extra is missing, joinRoom throws at its first getter. Its vie count is
     * later rewritten by loadRoomUsers, and showGuestInvite and the guest-slot click read the
     * updated value.
     */
    EnterRoomResponse roomEntity ;
    MessageAdapter chatAdapter ;
    @Bind(R.id.ch_master_mute)
    CheckBox chMasterMute;
    PersonAdapter personAdapter;
    OnlineAdapter onlineAdapter;
    @Bind(R.id.ed_send_contet)
    AppCompatEditText edSendContet;


    /**
     * Taken from the "roomId" extra. It serves as the voice channel name, the signalling channel
     * name and the key for every room request.
     */
    String roomId;

    /**
     * Holds the cancel-queue confirmation that grabMic shows when the viewer is already queued.
     */
    PopupWindow confirmDialog ;

    @Bind(R.id.im_ati)
    ImageView imAti;
    @Bind(R.id.im_audience_img)
    ImageView imAudienceImg;
    @Bind(R.id.im_bg)
    ImageView imBg;
    @Bind(R.id.im_compere)
    DynamicAvatarView imCompere;
    @Bind(R.id.im_finsh)
    ImageView imFinsh;
    @Bind(R.id.im_guest_img)
    ImageView imGuestImg;
    @Bind(R.id.im_guest_state)
    DynamicAvatarView imGuestState;
    @Bind(R.id.im_host_photo)
    DynamicAvatarView imHostPhoto;
    @Bind(R.id.iv_master_edit)
    ImageView ivMasterEdit;
    @Bind(R.id.iv_master_speak)
    ImageView ivMasterMute;
    @Bind(R.id.iv_master_picture)
    ImageView ivMasterPicture;
    @Bind(R.id.lin_audience_img)
    LinearLayout linAudienceImg;
    @Bind(R.id.lin_edit_send_bar)
    LinearLayout linEditSendBar;
    @Bind(R.id.lin_guest)
    LinearLayout linGuest;
    @Bind(R.id.lin_message_lianmai)
    LinearLayout linMessageLinamai;
    @Bind(R.id.lin_person)
    RelativeLayout linPerson;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.panel_root)
    KPSwitchPanelLinearLayout panelRoot;
    @Bind(R.id.rela_head)
    RelativeLayout relaHead;
    @Bind(R.id.rela_input_root)
    InputWindowRelativeLayout relaInputRoot;
    @Bind(R.id.root_view)
    KPSwitchRootLinearLayout rootView;
    @Bind(R.id.rv_chat_view)
    RecyclerView rvChatView;
    @Bind(R.id.rv_online)
    RecyclerView rvOnline;
    @Bind(R.id.ry_pesonal)
    RecyclerView ryPesonal;
    @Bind(R.id.sendMsgLayout)
    LinearLayout sendMsgLayout;
    @Bind(R.id.tv_audience_text)
    TextView tvAudienceText;
    @Bind(R.id.tv_bell)
    TextView tvBell;
    @Bind(R.id.tv_compere)
    TextView tvCompere;
    @Bind(R.id.tv_guest)
    TextView tvGuest;
    @Bind(R.id.tv_guest_state)
    TextView tvGuestState;
    @Bind(R.id.tv_lianmai_sum)
    TextView tvLianmaiSum;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_online)
    TextView tvOnline;
    @Bind(R.id.tv_room_sum)
    TextView tvRoomSum;
    @Bind(R.id.tv_send_button)
    TextView tvSendButton;

    /**
     * The default of 3 is replaced in joinRoom. A value of 1 gets the guest invite slot and the
     * room-edit action, 2 gets the master layout, and any other value gets the audience layout.
     */
    int userType = 3;
    /**
     * updateMicState sets this to 2 after a successful join request and to 1 after a successful
     * leave. A value of 3 sends grabMic to the info screen instead, and it blocks exitRoom while
     * the room is connecting.
     */
    int audienceType = 1;

    /**
     * Mirrors the focus of edSendContet so that the keyboard-shown callback only rearranges the
     * bottom bars when this text box raised the keyboard.
     */
    boolean inputFocused =false;

    /**
     * This list instance is handed to onlineAdapter in initAdapters.
     */
    List<OnlineUserList.OnlineUser> onlineUsers = new ArrayList<>();




    @Override
    public String getUmengPageName() {
        return "直播间";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        ButterKnife.bind(this);
        joinRoom();
        initAdapters();
        bindRoomInfo();
        initData();
    }

    /**
     * Reads the intent extras, decides the voice permission from the user and audience types, and
     * joins the voice channel with the channel key, room id and current uid. It then joins the
     * signalling channel under the same room id and prepares audio.
     */
    public void  joinRoom(){
        roomEntity = (EnterRoomResponse) getIntent().getSerializableExtra("JoinRoomEntity");
        roomId = getIntent().getStringExtra("roomId");
        userType = roomEntity.getUser_type();
        audienceType = roomEntity.getAudience_type();
        // hosts, comperes and connected guests hand the key to the voice engine
        if (userType == 1 || userType== 2 || audienceType== 3){
            AgoraControl.applyPermissionKey(roomEntity.getPermissionKey());
        }else {
            RoomMessageSender.sendMicOff(roomEntity.getPermissionKey());
        }

        Logger.info(UserSession.getUid()+"uid-->>>");
        HLBaseApplication.getInstance().rtcEngine.joinChannel(roomEntity.getChannelKey(),roomId,"", UserSession.getUid());

        HLBaseApplication.getInstance().signalClient.channelJoin(roomId);
        // Routes the hardware volume keys to the voice-call stream, which is the stream the room's
        // audio plays on.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        AgoraControl.prepareAudio();


        // The request is asynchronous. Its onSuccess uses personAdapter, which initAdapters
        // creates later in onCreate, so this relies on the callback arriving on the main thread
        // after onCreate has returned.
        loadRoomUsers();

    }


    /**
     * Sets the background to the height of the visible window. For example, a frame with top 72
     * and bottom 1920 gives 1848 px. The background is blurred from the cover image, or from the
     * host photo when the cover is empty. The method then attaches the chat, queue and online
     * adapters and the input, mute and text listeners.
     */
    private void initAdapters(){
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imBg.getLayoutParams();
        imgParams.height = frame.bottom-frame.top;
        String imageUrl = roomEntity.getData().getCover();
        if (AppUtils.isEmpty(imageUrl)){
            imageUrl = roomEntity.getData().getHost_photo();
        }
        PhotoHelper.loadBlurImage(mContext,imageUrl,imBg);




        chatAdapter = new MessageAdapter();
        rvChatView.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvChatView.setAdapter(chatAdapter);
        // Taps only act when the message has a non-empty acco. A tap on the head opens that
        // account's card, and a tap on the photo opens a preview using the message body as the
        // image. The two id checks are separate if statements, not else-if.
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.info("messageAdapter-->>"+chatAdapter.getData().get(position).getAcco());
                if (!AppUtils.isEmpty(chatAdapter.getData().get(position).getAcco())){
                    if (view.getId() == R.id.im_head){
                        CardActivity.startWithOwner(mContext,chatAdapter.getData().get(position).getAcco(),1);
                    }if (view.getId() == R.id.im_photo ){
                        PicturePreviewActivity.start(mContext,chatAdapter.getData().get(position).getMsg());
                    }
                }

            }

        });
        // A long press on a head appends a mention to whatever is already typed. For example, "hi"
        // plus user "Ann" becomes "hi@Ann ". The cursor then moves to the end. The method returns
        // true in every case, so the long press is consumed even when nothing was done.
        chatAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppUtils.isEmpty(chatAdapter.getData().get(position).getAcco())){
                    if (view.getId() == R.id.im_head ){
                        linEditSendBar.setVisibility(View.VISIBLE);
                        sendMsgLayout.setVisibility(View.GONE);
                        AppUtils.showKeyboard(edSendContet);
                        edSendContet.setText(edSendContet.getText().toString()+"@"+chatAdapter.getData().get(position).getUserName()+" ");
                        edSendContet.setSelection(edSendContet.getText().length());
                    }
                }
                return true;
            }
        });
        chatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.info("隐藏键盘隐藏键盘隐藏键盘隐藏键盘");
                AppUtils.hideKeyboard(edSendContet);
            }
        });


        WrapContentLinearLayoutManager linearLayoutManager2 = new WrapContentLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        ryPesonal.setLayoutManager(linearLayoutManager2);
        // The adapter and its empty view are created only when personAdapter is still null, so
        // calling this method again keeps the existing adapter. The click listener below is re-set
        // either way.
        if (personAdapter == null){
            personAdapter = new PersonAdapter();
            ryPesonal.setAdapter(personAdapter);
            View view = getLayoutInflater().inflate(R.layout.lianmai_null_layout,null);
            ViewGroup.LayoutParams  lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            personAdapter.setEmptyView(view);
        }
        personAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CardActivity.startWithOwner(mContext,personAdapter.getData().get(position).getUser_id(),1);
            }
        });
        edSendContet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputFocused =hasFocus;
                Logger.info("setOnFocusChangeListener--->>"+hasFocus);
            }
        });
        // When the keyboard opens from the message box, the header and queue row are hidden and
        // the edit bar replaces the bottom bar. The chat is scrolled to the last item from a
        // posted runnable so that the scroll runs after the new layout pass. Closing the keyboard
        // reverses this, and only audience users (userType 3) get the grab-mic button back.
        relaInputRoot.setListener(new InputWindowListener() {
            @Override
            public void onInputWindowShown() {
                Logger.info("键盘弹出-->>>>"+edSendContet.isFocusable());
                if (inputFocused){
                    linMessageLinamai.setVisibility(View.GONE);
                    relaHead.setVisibility(View.GONE);
                    try {
                        rvChatView.post(new Runnable() {
                            @Override
                            public void run() {
                                rvChatView.scrollToPosition(chatAdapter.getItemCount()-1);
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    linEditSendBar.setVisibility(View.VISIBLE);
                    sendMsgLayout.setVisibility(View.GONE);
                    linAudienceImg.setVisibility(View.INVISIBLE);
                }




            }

            @Override
            public void onInputWindowHidden() {
                relaHead.setVisibility(View.VISIBLE);
                linMessageLinamai.setVisibility(View.VISIBLE);
                Logger.info("键盘收起");
                linEditSendBar.setVisibility(View.GONE);
                // The bottom bar is shown again from a posted runnable, so it reappears on the
                // next main-thread pass after the edit bar has gone.
                sendMsgLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        sendMsgLayout.setVisibility(View.VISIBLE);
                    }
                });
                if (userType == 3){
                    linAudienceImg.setVisibility(View.VISIBLE);
                }
                try {
                    rvChatView.post(new Runnable() {
                        @Override
                        public void run() {
                            rvChatView.scrollToPosition(chatAdapter.getItemCount()-1);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Each toggle shows a toast and passes the new state to RoomMessageSender.setMute. An
        // analytics event is sent only when muting, not when unmuting.
        chMasterMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    AppUtils.showToast("已静音");
                }else {
                    AppUtils.showToast("取消静音");
                }
                RoomMessageSender.setMute(isChecked);

                if (isChecked){
                    EventTracker.trackEvent(mContext,"room_soundoff");
                }
            }
        });

        // A viewer who is already queued starts without the grab icon. A viewer with type 3 makes
        // this method post CardEvent(3, "") on the default EventBus.
        if (audienceType == 2){
            imAudienceImg.setVisibility(View.GONE);
        }else if(audienceType == 3){
            EventBus.getDefault().post(new CardEvent(3,""));
        }

        edSendContet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.info("onTextChanged"+count);
              if (s != null && s.length()>0){
                  tvSendButton.setTextColor(getResources().getColor(R.color.white));
              }else {
                  tvSendButton.setTextColor(getResources().getColor(R.color.an_white));
              }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The online list is a horizontal row, and tapping an entry opens that user's card.
        rvOnline.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        onlineAdapter = new OnlineAdapter();
        rvOnline.setAdapter(onlineAdapter);
        onlineAdapter.setNewData(onlineUsers);
        onlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                CardActivity.startWithOwner(mContext,onlineAdapter.getData().get(position).getUser_id(),1);
            }
        });



    }







    /**
     * The compere photo loads at 30 dp only when compere status is 1, and the host photo is
     * requested at 180 by 180 px; otherwise offline images are shown. The room number and vie
     * count fill the header. The layout is then chosen by userType, and connecting == 1 switches
     * the guest slot to its loading state.
     */
    private void bindRoomInfo(){
        tvCompere.setText(roomEntity.getData().getCompere_nick());
        if (roomEntity.getData().isCompere_status() == 1){
            PhotoHelper.loadDynamicImage(this,roomEntity.getData().getCompere_photo(),imCompere,DimenUtils.dpToPx(30),DimenUtils.dpToPx(30));
        }else {
            imCompere.setImageResource(R.mipmap.offlinex);
        }
        tvRoomSum.setText("房间号："+roomEntity.getData().getRoom_num());
        tvName.setText(roomEntity.getData().getHost_nick());
        if (roomEntity.getData().isHost_status() == 1){
            PhotoHelper.loadDynamicImage(this,roomEntity.getData().getHost_photo(),imHostPhoto,180,180);
        }else {
            imHostPhoto.setImageResource(R.mipmap.offline);
        }
        tvLianmaiSum.setText("抢麦 "+roomEntity.getVieCount());
        tvBell.setText(roomEntity.getData().getNotice());
        if (userType == 1){
            showGuestInvite();
        }else if (userType == 2){
            showMasterLayout();
        }else {
            showAudienceLayout();
        }
        if (roomEntity.getData().getConnecting() == 1){
            showGuestLoading();
        }

    }

    /**
     * A placeholder guest slot, which loadRoomUsers later fills with the first queued user's photo
     * and nickname.
     */
    protected void showGuestLoading(){
        linGuest.setVisibility(View.VISIBLE);
        imGuestState.setVisibility(View.VISIBLE);
        imGuestImg.setVisibility(View.GONE);
        tvGuestState.setVisibility(View.VISIBLE);
        tvGuest.setText("获取中...");
        imGuestState.setImageResource(R.mipmap.img_head_none);

    }

    /**
     * The slot shows the invite image and text only when the vie count is below 1. Otherwise it
     * keeps whatever image it already has.
     */
    protected void showGuestInvite(){
        linGuest.setVisibility(View.VISIBLE);
        imGuestState.setVisibility(View.VISIBLE);
        if (roomEntity.getVieCount()<1){
            imGuestImg.setVisibility(View.GONE);
            imGuestState.setImageResource(R.mipmap.master_add_to_normal);
            tvGuest.setText("抱用户上麦");

        }
    }

    protected void showMasterLayout(){
        linGuest.setVisibility(View.GONE);
        linAudienceImg.setVisibility(View.GONE);
        ivMasterMute.setVisibility(View.VISIBLE);
        ivMasterEdit.setVisibility(View.VISIBLE);
        ivMasterEdit.setImageResource(R.drawable.bell_selector);

    }

    protected void showAudienceLayout(){
        linGuest.setVisibility(View.GONE);
        linAudienceImg.setVisibility(View.VISIBLE);
        ivMasterMute.setVisibility(View.VISIBLE);
        ivMasterEdit.setVisibility(View.GONE);
        chMasterMute.setVisibility(View.GONE);

    }




    /**
     * Requests page 1 of the room's queue and parses the body with Gson. On code 1 it updates the
     * viewer's badge from pos, and it sets the vie count to the list size. For example, four
     * entries give a count of 4 in tvLianmaiSum. The list is then shown in personAdapter.
     */
    protected void loadRoomUsers(){

        RoomRequests.listRoomUsers(this, roomId, 1, new AbsCallback<RoomUserList>() {
            @Override
            public RoomUserList convertSuccess(Response response) throws Exception {
                String jsonString = response.body().string();
                Logger.info("ListRoomUserEntity->>>" + jsonString);
                return new Gson().fromJson(jsonString, RoomUserList.class);
            }

            @Override
            public void onSuccess(RoomUserList userList, Call call, Response response) {
                // The tvLianmaiSum null check skips the whole update once the bound fields have
                // been cleared.
                if (userList != null && userList.getCode() == 1 && tvLianmaiSum != null) {
                        updateAudienceBadge(userList.getPos());
                        roomEntity.setVieCount(userList.getData().size());
                        tvLianmaiSum.setText("抢麦 " + roomEntity.getVieCount());
                        personAdapter.setNewData(userList.getData());

                        // While connecting is 1 and at least one user is queued, the guest slot
                        // shows the first entry's photo and nickname.
                        if ((roomEntity.getData().getConnecting() == 1 || userType == 1) && roomEntity.getVieCount() > 0 && roomEntity.getData().getConnecting() == 1) {
                            PhotoHelper.loadDynamicImage(BaseLiveRoomActivity.this, userList.getData().get(0).getUser_photo(), imGuestState, 180, 180);
                            tvGuest.setText(personAdapter.getData().get(0).getUser_nick());
                        }
                        // When connecting is 2, userType 1 goes back to the invite slot and every
                        // other type hides the slot.
                        if (roomEntity.getData().getConnecting() == 2) {

                            if (userType == 1) {
                                imGuestImg.setVisibility(View.GONE);
                                imGuestState.setImageResource(R.mipmap.master_add_to_normal);
                                tvGuest.setText("抱用户上麦");

                            } else {
                                linGuest.setVisibility(View.GONE);
                            }

                        }
                }
            }
        });

    }

    /**
     * One handler serves every wired view and dispatches on the view id. Ids not listed in the
     * switch fall through to default and do nothing.
     */
    @OnClick({R.id.im_finsh, R.id.rela_head, R.id.im_ati, R.id.lin_audience_img, R.id.iv_master_picture, R.id.tv_send_button, R.id.im_compere, R.id.im_host_photo, R.id.im_guest_state, R.id.iv_master_speak, R.id.iv_master_edit })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_finsh:
                exitRoom();
                break;
            case R.id.lin_audience_img:
                    grabMic();

                break;
            // Hides the bottom bar and raises the keyboard on the message box. The input-window
            // listener then lays out the edit bar.
            case R.id.iv_master_speak:
                sendMsgLayout.setVisibility(View.GONE);
                AppUtils.showKeyboard(edSendContet);
                break;
            case R.id.iv_master_picture:
                pickAndSendImage();
                break;
            // userType 1 opens the room editor with the current entity. Everyone else opens the
            // notice screen, and each path is tracked under its own event name.
            case R.id.iv_master_edit:
                if (userType == 1){
                    EventTracker.trackEvent(mContext,"room_edit");
                    LiveDataEditActivity.start(mContext,roomId,roomEntity,1);
                }else {
                    EventTracker.trackEvent(mContext,"room_send_notice");
                    ReleaseBellActivity.start(mContext,roomId);
                }
                break;
            case R.id.im_ati:

                AtiUserListActivity.start(mContext,roomId);

                break;
            case R.id.tv_send_button:
                EventTracker.trackEvent(mContext,"room_send_mess");
                sendMessage(edSendContet.getText().toString().trim());
                break;
            case R.id.rela_head:
                AppUtils.hideKeyboard(edSendContet);
                break;
            case  R.id.im_compere:
                CardActivity.startWithOwner(mContext,roomEntity.getData().getCompere_id(),1);
                break;
            case R.id.im_host_photo:
                CardActivity.startWithOwner(mContext,roomEntity.getData().getHost_id(),1);
                break;
            case R.id.im_guest_state:
                // Checked in order, and each case uses the first queued user: connecting with
                // userType 1 opens the card in mode 3; a non-empty queue with userType 1 opens
                // mode 2; any non-empty queue opens mode 1. An empty queue only shows a toast.
                if (roomEntity.getData().getConnecting() == 1 && userType ==1 && personAdapter.getData().size()>0){
                    CardActivity.startWithRoom(mContext,roomId,personAdapter.getData().get(0).getUser_id(),3);
                }else if (roomEntity.getVieCount()>0 && userType ==1 && personAdapter.getData().size()>0){
                    CardActivity.startWithRoom(mContext,roomId,personAdapter.getData().get(0).getUser_id(),2);
                }else if (personAdapter.getData().size()>0){
                    CardActivity.startWithRoom(mContext,roomId,personAdapter.getData().get(0).getUser_id(),1);
                }else {
                    AppUtils.showToast("暂时还没有观众抢麦~");
                }
                break;
            default:
                break;
        }
    }





    /**
     * Rapid repeat taps and calls made while RoomMessageSender reports no network are ignored. A
     * queued viewer (type 2) is asked to confirm leaving, and only tag "1" calls
     * updateMicState(2). Type 3 opens the info screen. Any other type logs an analytics event with
     * the room number and the user's sex, then requests to join.
     */
    protected void grabMic(){
        if (ClickThrottle.isRapidClick()){
            return;
        }
        if (!RoomMessageSender.isNetworkReady()){
            return;
        }
        Logger.info("--->>"+HLBaseApplication.getInstance().signalClient.isOnline());
        if (audienceType == 2){
            confirmDialog = DialogUtils.showChoiceDialog(this, "是", "否", null, "是否取消抢麦", new net.welnolix.hotlovesdk.callback.StringCallback() {
                @Override
                public void onResult(String tag) {
                    if ("1".equals(tag)){
                        updateMicState(2);
                    }
                }
            });
            return;
        }
        if (audienceType ==3){

            LianMaiInfoActivity.start(mContext,roomId,roomEntity.getData().getHost_id(),roomEntity.getData().getCover(),roomEntity.getData().getHost_nick(),roomEntity.getData().getHost_photo(),"00:00:00",2);
            return;
        }

        Map params = new HashMap<String,String>();
        params.put("spec1",roomEntity.getData().getRoom_num());
        params.put("spec2",UserSession.getUserSex());
        EventTracker.trackEventWithParams(mContext,"room_grab_mirco",params);

        updateMicState(1);

    }

    // type 1 joins the mic queue, any other value leaves it
    protected void updateMicState(final int type){
        // The loading dialog opens in onBefore and closes in onAfter, so it is dismissed whether
        // the request succeeds or fails. A response code other than 1 only shows the server's msg.
        RoomRequests.requestVoiceView(this, roomId, String.valueOf(type), new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showDialog();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Logger.info("抢麦状态改变-->>" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") != 1) {
                        AppUtils.showToast(jsonObject.getString("msg"));
                    }else {
                        // Joining changes only audienceType and signals the request. In this class
                        // the badge only changes when loadRoomUsers next calls
                        // updateAudienceBadge. Leaving resets the badge directly.
                        if (type == 1){
                            audienceType = 2;
                            RoomMessageSender.sendOnMicRequest(roomId);

                        }else {
                            linAudienceImg.setBackgroundResource(R.drawable.live_audience_circle_shap_bg);
                            audienceType = 1;
                            imAudienceImg.setVisibility(View.VISIBLE);
                            tvAudienceText.setText("抢麦");
                            RoomMessageSender.sendOffMicRequest(roomId);
                        }
                    }
                }catch (Exception e){
                    // A response without "code" or "msg", or a body that is not valid JSON, throws
                    // here and is only printed, so no state or view changes.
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

    /**
     * A position below 1 restores the grab icon and default text and returns without changing the
     * background. Position 1 uses the circle background with white text. Any higher position uses
     * the white background with #ed2b62 text, so pos 3 renders the number 3 enlarged between the
     * two surrounding words.
     */
    protected void updateAudienceBadge(int pos){

        if (imAudienceImg != null){
            if (pos < 1){
                imAudienceImg.setVisibility(View.VISIBLE);
                tvAudienceText.setText("抢麦");
                return;
            }
            imAudienceImg.setVisibility(View.GONE);
            String html;
            if (pos == 1){
                linAudienceImg.setBackgroundResource(R.drawable.live_audience_circle_shap_bg);
                html = AppUtils.concat("<font  face='verdana'  color='#ffffff'>第 </font><font  color='#ffffff'><big>", String.valueOf(pos), "</big></font><font  color='#ffffff'> 位</font>");
            }else {
                linAudienceImg.setBackgroundResource(R.drawable.live_audience_circle_shap_white_bg);
                html = AppUtils.concat("<font  face='verdana' color='#ed2b62'>第 </font><font  color='#ed2b62'><big>", String.valueOf(pos), "</big></font><font color='#ed2b62'> 位</font>");
            }


            tvAudienceText.setText(Html.fromHtml(html));
        }



    }




    /**
     * Ignores rapid repeats, calls made with no network, and empty trimmed text. A valid message
     * is sent twice: as an HTTP record with the room number and host nickname, and as a real-time
     * message through RoomMessageSender. After that the box is cleared and the chat is scrolled to
     * the end.
     */
    protected void sendMessage(String message){

        if (ClickThrottle.isRapidClick()){
            return;
        }
        if (!RoomMessageSender.isNetworkReady()){
            return;
        }

        if (!AppUtils.isEmpty(message)){
            String content;
            // A hint other than the default placeholder is treated as the addressee and prefixed
            // in another colour. Both parts are HTML-escaped, so "a<b" is sent as "a&lt;b".
            if (!"说点什么吧~".equals(edSendContet.getHint().toString())){
                String toUser = "<font  face='verdana' size='4' color='#ffb466'>"+TextUtils.htmlEncode(edSendContet.getHint().toString())+"</font> ";
                content = toUser+"<font  face='verdana' size='4' color='#ffffff'>"+TextUtils.htmlEncode(message)+"</font>";
            }else {
                content = "<font  face='verdana' size='4' color='#ffffff'>"+TextUtils.htmlEncode(message)+"</font>";
            }

            Logger.info("发送弹幕内容-->>"+content);
            RoomRequests.sendMessage(roomEntity.getData().getRoom_num(), roomEntity.getData().getHost_nick(), roomId, content, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Logger.info("发送弹幕"+s);
                }
            });
            // The same HTML content goes to both channels, so the markup built above is what other
            // clients receive in real time.
            RoomMessageSender.sendTextMessage(roomId,userType, content);
            edSendContet.setText("");
            try {
                rvChatView.scrollToPosition(chatAdapter.getItemCount()-1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * The back key goes through exitRoom, so it is blocked under the same connecting conditions as
     * the close button.
     */
    @Override
    public void onBackPressed() {

        exitRoom();
    }

    /**
     * While connecting is 1, neither userType 1 nor audienceType 3 may leave, and both only see a
     * toast. Everyone else sends the leave request and the leave signal, then finishes. onDestroy
     * then leaves the voice and signalling channels.
     */
    private void exitRoom(){

        if (roomEntity.getData().getConnecting() == 1 && userType ==1){
            AppUtils.showToast("正在连线中，不能离开房间");
        }else if (roomEntity.getData().getConnecting() == 1 && audienceType == 3){
            AppUtils.showToast("正在连线中，不能离开房间");
        }else {
            leaveRoomRequest();
            RoomMessageSender.sendLeaveRoom(roomId);
            finish();
        }
    }

    /**
     * Counts above 9999 are capped. For example, 12000 and 10000 both show as 9999 followed by a
     * plus, while 9999 shows as is.
     */
    protected void  updateOnlineCount(int count){


        if (count>9999) {
            tvOnline.setText(AppUtils.concat(String.valueOf(9999),"+ 在线"));
        }else {
            tvOnline.setText(AppUtils.concat(String.valueOf(count)," 在线"));
        }
    }

    /**
     * Both callbacks upload one image: the multi-select path uses only the first selected photo.
     * The remote name is fixed before the upload starts, so the same address can be sent in the
     * photo message. Only a result of 2 leads to sendPhotoMessage; any other value shows the
     * failure toast. The dialog is dismissed in both cases.
     */
    private void pickAndSendImage() {
        PhotoHelper.pickMultiplePhotos(this, new PhotoSelectCallback() {
            @Override
            public void onPhotosSelected(final List<LocalMedia> loaclPhotoList) {
                // A null or empty selection shows an error toast, and nothing is uploaded.
                if (loaclPhotoList==null || loaclPhotoList.size()<1) {
                    AppUtils.showToast("图片选择错误");
                } else {
                    // A random UUID gives each upload its own remote file name, so two photos sent
                    // in a row do not share a name.
                    final String cover = "https://img.cdn.example/" + UUID.randomUUID().toString() + ".jpg";
                    List<String> remoteUrls = new ArrayList<>();
                    remoteUrls.add(cover);

                    List<String> localPaths = new ArrayList<>();
                    localPaths.add(loaclPhotoList.get(0).getPath());

                    showDialog();
                    mSimpleArcDialog.getLoadingTextView().setText("发送中...");
                    new ImageUploader(new PathListener() {
                        @Override
                        public void onProgress(String progress) {
                            Logger.info("发送进度"+progress );
                        }
                    }, remoteUrls, localPaths, new SizeListener() {
                        @Override
                        public void onResult(int result, int count) {
                            dismissDialog();
                            if (result == 2) {
                                RoomMessageSender.sendPhotoMessage(roomId,userType, cover);

                            }else {
                                AppUtils.showToast("发送失败");
                            }
                        }
                    }).startUpload();
                }
            }

            @Override
            public void onPhotoSelected(final LocalMedia localPhoto) {

                // The single-photo path builds the remote name, the lists and the dialog in the
                // same way as the multi-select path above.
                super.onPhotoSelected(localPhoto);
                final String cover = "https://img.cdn.example/" + UUID.randomUUID().toString() + ".jpg";
                List<String> remoteUrls = new ArrayList<>();
                remoteUrls.add(cover);

                List<String> localPaths = new ArrayList<>();
                localPaths.add(localPhoto.getPath());

                showDialog();
                mSimpleArcDialog.getLoadingTextView().setText("发送中...");
                new ImageUploader(new PathListener() {
                    @Override
                    public void onProgress(String progress) {
                        Logger.info("发送进度"+progress );
                    }
                }, remoteUrls, localPaths, new SizeListener() {
                    @Override
                    public void onResult(int result, int count) {
                        dismissDialog();
                        if (result == 2) {
                            RoomMessageSender.sendPhotoMessage(roomId,userType, cover);

                        }else {
                            AppUtils.showToast("发送失败");
                        }
                    }
                }).startUpload();

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("onDestroy-->>>");

        HLBaseApplication.getInstance().rtcEngine.leaveChannel();

        HLBaseApplication.getInstance().signalClient.channelLeave(roomId);

    }



    /**
     * Sends the current audienceType and userType as strings with the room id. The response is
     * only logged, so a failed leave does not stop exitRoom from finishing the screen.
     */
    protected void leaveRoomRequest(){
        RoomRequests.leaveRoom(roomId, String.valueOf(audienceType), String.valueOf(userType), new StringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {


                Logger.info("leaveRoom-->>"+s);
            }
        });

    }



}
