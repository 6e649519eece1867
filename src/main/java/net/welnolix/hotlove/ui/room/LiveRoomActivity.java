/*
 * Drives a live voice room screen by reacting to EventBus events from the RTC engine, the
 * signalling client and in-room cards. It applies JSON room messages to the host, compere, guest
 * and queue views inherited from BaseLiveRoomActivity. Channel messages with event code 101 go
 * through messageHandler to handleSocketMessage, whose type field selects entering, leaving,
 * queueing, mic-on, mic-off, chat, notice and image updates. Queue changes adjust roomEntity's vie
 * count and the local user's queue badge, while mic-on and mic-off start and stop a shared Timer
 * whose ticks reach the audience label and a TimeEvent through timerHandler. onCreate registers
 * with EventBus before super.onCreate, and onDestroy unregisters after stopping the timer.
 */
package net.welnolix.hotlove.ui.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.ui.main.EnterRoomResponse;
import net.welnolix.hotlove.ui.room.ait.NickEvent;
import net.welnolix.hotlove.ui.room.card.CardEvent;
import net.welnolix.hotlove.ui.room.card.TimeEvent;
import net.welnolix.hotlove.ui.room.model.ChatMessage;
import net.welnolix.hotlove.ui.room.model.OnlineUserList;
import net.welnolix.hotlove.ui.room.model.RoomUserList;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.request.AgoraKeyRequests;
import net.welnolix.hotlove.request.RoomRequests;
import net.welnolix.hotlove.helper.RoomMessageSender;
import net.welnolix.hotlovesdk.agora.ChannelEvent;
import net.welnolix.hotlovesdk.agora.RtcEventInfo;
import net.welnolix.hotlovesdk.agora.SignalState;
import net.welnolix.hotlovesdk.base.BaseAppliction;
import net.welnolix.hotlovesdk.prefs.UserPrefs;
import net.welnolix.hotlovesdk.tools.ClickThrottle;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.CommonUtils;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveRoomActivity extends BaseLiveRoomActivity {
    /**
     * Created up front so the first startTimer can schedule on it; stopTimer cancels and nulls it,
     * and startTimer then builds a new one, because a cancelled Timer cannot take new tasks.
     */
    Timer timer = new Timer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so an event posted while the base class sets
        // up the room is already delivered to this instance's subscribers.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Fills onlineUsers asynchronously; handleOnlineList appends the fetched list, so entries
        // added by enter messages before the response arrives stay in the list.
        loadOnlineList();
        Logger.info("onCreate--->>onCreate");
        // The host nick is HTML-escaped because it is embedded in the font-tagged welcome text;
        // String.valueOf turns a null nick into the text null instead of throwing.
        String hostNick=TextUtils.htmlEncode(String.valueOf(roomEntity.getData().getHost_nick()));
        String text= "<font  face='verdana'  size='4' color='#ffffff'>温馨提示：欢迎来到</font><font size='4' color='#ffb466'>@"+hostNick+"</font><font size='4' color='#ffffff'>的恋爱直播间，请调大音量或戴好耳机保证更优收听体验。我们提倡绿色直播，请文明互动，祝你玩得愉快！</font>";
        // The first chat row is a local notice with an empty user id and type 3, shown with the
        // official name and logo; it is added to this device's adapter only and is not sent to the
        // channel.
        chatAdapter.addData(new ChatMessage(0,"",text,"官方","https://img.liveroom.example/zzui_offcial_logo.png",3));
        ClickThrottle.reset();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // When a draft is left in the input box, the keyboard is reopened 300 ms after resume
        // through the view's own queue rather than immediately.
        if (!CommonUtils.isEmpty(edSendContet.getText().toString())) {
            edSendContet.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showKeyboard(edSendContet);
                }
            },300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from reaching timerHandler once the screen is
        // destroyed; unregistering last stops all the subscribers below.
        stopTimer();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insertAtMention(NickEvent nickEvent){
        // Appends an @mention and a trailing space to whatever is already typed, then puts the
        // cursor at the end; for example text hi and nick A gives hi@A followed by a space.
        edSendContet.setText(edSendContet.getText().toString()+"@"+nickEvent.getNick()+" ");
        edSendContet.setSelection(edSendContet.getText().length());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)           //接收rtc数据
    public void onAudioEvent(RtcEventInfo rtcEvent) {
        // Event code 2 leaves the room with a voice-join error toast, 5 fetches a new channel key,
        // 4 carries speaker volumes and 7 joins the signalling channel for roomId; other codes are
        // ignored.
        switch (rtcEvent.event) {
            case 2:
                AppUtils.showToast("加入语音聊天室错误");
                finish();
                break;
            case 5:
                fetchChannelKey();
                break;
            case 4:
                // Each volume entry is checked against the host, the compere and the guest in
                // turn, so one entry can animate more than one avatar; only a volume above 130
                // triggers an animation.
                for (int i = 0, length = rtcEvent.volumes.length; i < length; ++i) {
                    //房主说话
                    if (rtcEvent.volumes[i].uid == roomEntity.getData().getHost_uid()) {                                 //房主说话，图像闪动
                        if (rtcEvent.volumes[i].volume > 130) {
                            imHostPhoto.startAnim();                                            //产生大喇叭效果
                        }
                    }

                    // uid 0 is this device's own voice, so it animates the host avatar only when
                    // the local role userType is 1.
                    if (rtcEvent.volumes[i].uid == 0) {
                        if (userType == 1) {                                                     //我是房主
                            if (rtcEvent.volumes[i].volume > 130) {
                                imHostPhoto.startAnim();                                                   //产生大喇叭效果
                            }
                        }
                    }

                    //主持人说话
                    if (rtcEvent.volumes[i].uid == roomEntity.getData().getCompere_uid()) {                          //主持人说话
                        if (rtcEvent.volumes[i].volume > 130) {                                //大于130才有震动方法
                            imCompere.startAnim();                                        //产生大喇叭效果
                        }
                    }

                    // The same local-voice rule for the compere slot, tied to userType 2.
                    if (rtcEvent.volumes[i].uid == 0) {
                        if (userType == 2) {                                                      //我是主持人
                            if (rtcEvent.volumes[i].volume > 130) {
                                imCompere.startAnim();                                                       //产生大喇叭效果
                            }
                        }
                    }

                    // With an empty mic queue there is no guest: only the guest checks are skipped.
                    if (personAdapter.getData().size() < 1) {
                        continue;
                    }
                    // The guest is the first entry of personAdapter's list; a volume of 131 from
                    // that uid animates the guest avatar, while exactly 130 does not.
                    if (rtcEvent.volumes[i].uid == personAdapter.getData().get(0).getUid()) {
                        if (rtcEvent.volumes[i].volume > 130) {                      //大于130才有震动方法
                            imGuestState.startAnim();
                        }
                    }

                    // The local voice animates the guest avatar only while audienceType is 3, the
                    // state onCardEvent sets when this user goes on mic.
                    if (rtcEvent.volumes[i].uid == 0) {
                        if (audienceType == 3) {                                                 //我是连麦用户
                            if (rtcEvent.volumes[i].volume > 130) {
                                imGuestState.startAnim();                                                   //产生大喇叭效果
                            }
                        }
                    }
                }
                break;
            case 7:
                // Reached through RtcEventInfo(7), which onSignalEvent posts on signal state 1
                // while the application reports it is not initialized.
                HLBaseApplication.getInstance().signalClient.channelJoin(roomId);  //加入信令频道
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)          //接收信令回调
    public void onSignalEvent(SignalState state) {
        Logger.info("1111接受到消息：：：" + state.getState());
        // State 1 defers the channel join to RTC event 7, 0 carries an error code, 3 marks a
        // successful channel join, 5 closes the screen with a join failure toast and 6 drops a
        // departed user from the online list.
        switch (state.getState()) {
            case 1:
                if (!HLBaseApplication.initialized) {
                    EventBus.getDefault().post(new RtcEventInfo(7));
                }
                break;
            case 0: {
                // Error 103 closes the screen with a logged-in-elsewhere toast and error 1001
                // rejoins roomId in place; the two checks are independent and other codes do
                // nothing.
                if (state.getErrorCode() == 103) {
                    AppUtils.showToast("该账户已在别处登录");
                    finish();
                }
                if (state.getErrorCode() == 1001) {
                    Logger.info("不在频道，从新加入频道");
                    HLBaseApplication.getInstance().signalClient.channelJoin(roomId);
                }
            }
            break;
            case 3:      //加入频道成功
                // Entry into the room is announced only once state 3 reports the channel join, not
                // from onCreate.
                RoomMessageSender.sendEnterRoom(roomId);
                break;

            case 5:
                AppUtils.showToast("加入聊天室失败");
                finish();
                break;

            case 6:
                // List.remove compares with equals, so a stub carrying only the departed uid finds
                // the stored entry only if OnlineUser equality covers the uid; with no match the
                // list is unchanged and the same count is shown again.
                OnlineUserList.OnlineUser user = new OnlineUserList.OnlineUser();
                user.setUid(String.valueOf(state.getInfo()));
                onlineUsers.remove(user);
                updateOnlineCount(onlineUsers.size());
                onlineAdapter.notifyDataSetChanged();
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)          //聊天室消息接收
    public void onDataEvent(ChannelEvent channelEvent) {
        Logger.info("接受数据->>" + channelEvent.getEventCode());
        // Only event code 101, a room message, is handled; posting its value to messageHandler
        // moves parsing to a later main-loop turn, after this subscriber returns.
        switch (channelEvent.getEventCode()) {
            case 101:       //房间消息
                Message msg = new Message();
                msg.obj = channelEvent.getValue();
                messageHandler.sendMessage(msg);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardEvent(CardEvent cardEvent) {
        Logger.info("App接受数据->>" + cardEvent.getType());
        // Type 1 sends an invite to the card owner, 2 replies to an invite, and 3 puts this user
        // on mic: unmuted, timer started from 00:00 and audienceType set to 3.
        switch (cardEvent.getType()) {
            case 1:
                RoomMessageSender.sendInvite(roomId, cardEvent.getOwnerId());
                break;
            case 2:
                RoomMessageSender.sendInviteReply(roomId, cardEvent.getOwnerId());
                break;
            case 3:    //麦上
                RoomMessageSender.setMute(false);
                imAudienceImg.setVisibility(View.VISIBLE);
                startTimer();
                linAudienceImg.setBackgroundResource(R.drawable.live_audience_circle_shap_bg);
                tvAudienceText.setText("00:00");
                audienceType = 3;
                break;
        }
    }


    /**
     * Created during field setup on the main thread, so messages are handled on the main looper.
     * Any exception, including a missing JSON key, is printed and the rest of that message is
     * dropped, while UI changes already made stay in place.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                JSONObject socketObject = new JSONObject(String.valueOf(msg.obj));
                handleSocketMessage(socketObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Dispatches on the type field, with the payload in body; a missing body or type throws
     * JSONException back to messageHandler before any case runs.
     */
    public void handleSocketMessage(final JSONObject socketObject) throws Exception {
        final JSONObject messageBody = socketObject.getJSONObject("body");
        final RoomUserList.PersonUser mPersonUser = new RoomUserList.PersonUser();
        Logger.info("接受到数据-->>" + socketObject.toString() + "---type==" + socketObject.getInt("type"));
        switch (socketObject.getInt("type")) {
            case 1:   //接受到进入房间消息
            {
                // The host and compere avatars are reloaded when the entering user holds that
                // role, replacing the offline images a leave message sets.
                String userId=messageBody.getString("user_id");
                boolean isLoginHost = roomEntity.getData().getHost_id().equals(userId);
                boolean isCompere=roomEntity.getData().getCompere_id().equals(userId);
                if (isLoginHost) {
                    PhotoHelper.loadDynamicImage(this, roomEntity.getData().getHost_photo(), imHostPhoto, 180, 180);
                }
                if (isCompere) {
                    PhotoHelper.loadDynamicImage(this, roomEntity.getData().getCompere_photo(), imCompere, DimenUtils.dpToPx(30),DimenUtils.dpToPx(30));
                }
                // Only the compere's device broadcasts the welcome text, so the greeting comes
                // from one role rather than from every device; the nick is escaped before it goes
                // into the HTML.
                if(userType==2){
                    String nick=TextUtils.htmlEncode(messageBody.getString("user_nick"));
                    String text = CommonUtils.concat("<font  face='verdana'  size='4' color='#ffffff'>欢迎</font><font size='4' color='#ffb466'>@", nick,"</font><font size='4' color='#ffffff'>进入直播间</font>");
                    RoomMessageSender.sendTextMessage(roomId,userType,text);
                }
                // The host, the compere and this user are kept out of the online list; any other
                // entrant is inserted at index 0, so the newest appears first.
                if (isCompere||isLoginHost||UserSession.getUserId().equals(messageBody.getString("user_id"))){

                }else {
                    onlineUsers.add(0, new OnlineUserList.OnlineUser(messageBody.getString("user_id"), messageBody.getString("user_photo"),
                            messageBody.getString("user_nick"),messageBody.getString("uid")));
                    updateOnlineCount(onlineUsers.size());
                    onlineAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 2: {
                // For a leave message the guest panel is hidden on non-host devices when the
                // leaver is the current guest, queue entries for the leaver are removed, offline
                // images replace a departed host or compere, and the room users are reloaded.
                if (personAdapter.getData() != null ) {
                    boolean isHost = roomEntity.getData().getHost_id().equals(messageBody.getString("user_id"));
                    if (roomEntity.getData().getConnecting() == 1) {                         //检查退出的用户是不是连麦者
                        if (personAdapter.getData().size() > 0) {
                            boolean isLianmai = personAdapter.getData().get(0).getUser_id().equals(messageBody.getString("user_id"));
                            if (userType > 1) {                                            //观众进来会执行
                                if (isLianmai) {
                                    linGuest.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    int indexmai = -1, i = 0;
                    // Two passes each find the first queue entry with the leaver's user_id,
                    // decrement the vie count, refresh the counter, guest slot and queue badge,
                    // and remove that entry. So up to two entries for one user are removed, each
                    // with its own decrement; with a single entry the second pass finds nothing
                    // and changes nothing.
                    for (int j = 0, pass = 2; j < pass; j++) {
                        indexmai = -1;
                        for (i = 0; i < personAdapter.getData().size(); i++) {
                            String itemUserId = personAdapter.getData().get(i).getUser_id();
                            String userId = messageBody.getString("user_id");
                            if (itemUserId.equals(userId)) {
                                roomEntity.setVieCount(roomEntity.getVieCount() - 1);
                                tvLianmaiSum.setText("抢麦 " + roomEntity.getVieCount());
                                resetGuestSlot();
                                refreshQueuePosition(i);                                 //刷新我的排队页
                            }
                            if (itemUserId.equals(userId)) {
                                indexmai = i;
                                break;
                            }
                        }

                        if (indexmai > -1) {

                            personAdapter.getData().remove(indexmai);
                            personAdapter.notifyDataSetChanged();
                        }
                    }

                    // isHost is true when the leaving user is the host, so this greys the host
                    // avatar. The next check handles the compere.
                    if (isHost) {
                        imHostPhoto.setImageResource(R.mipmap.offline);
                    }
                    if (roomEntity.getData().getCompere_id().equals(messageBody.getString("user_id"))) {
                        imCompere.setImageResource(R.mipmap.offlinex);
                    }
                    loadRoomUsers();
                }
                break;
            }
            case 3: {                          //接受到抢麦的数据
                // For a queue request the room users are reloaded, and on the compere's device the
                // request is announced in chat with the escaped nick.
                mPersonUser.setUid(messageBody.getInt("uid"));
                mPersonUser.setUser_id(messageBody.getString("user_id"));
                mPersonUser.setUser_nick(messageBody.getString("user_nick"));
                mPersonUser.setUser_photo(messageBody.getString("user_photo"));
                loadRoomUsers();
                if (userType == 1) {                                          //如果是房主
                    if (roomEntity.getData().getConnecting() != 1) {                   //房主有没有在麦上
                        if(roomEntity.getVieCount()==1){
                        }

                    }
                }


                if (userType == 2) {          //如果是主持人
                    String nick=TextUtils.htmlEncode(messageBody.getString("user_nick"));
                    String text = CommonUtils.concat("<font  face='verdana'  size='4' color='#ffffff'>@", nick,"</font><font size='4' color='#ffb466'>发起抢麦请求</font>");
                    RoomMessageSender.sendTextMessage(roomId,userType,text);
                }
            }
            break;
            case 4: {                          //抢麦用户离开排队
                if (personAdapter.getData() != null) {
                    // Only the first entry for the user is removed; the vie count, counter, guest
                    // slot and queue badge change only when an entry was found, while
                    // loadRoomUsers runs either way.
                    int index = -1;
                    for (int i = 0; i < personAdapter.getData().size(); i++) {
                        if (personAdapter.getData().get(i).getUser_id().equals(messageBody.getString("user_id"))) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1) {
                        personAdapter.getData().remove(index);
                        personAdapter.notifyDataSetChanged();
                        roomEntity.setVieCount(roomEntity.getVieCount() - 1);
                        tvLianmaiSum.setText("抢麦 " + roomEntity.getVieCount());
                        resetGuestSlot();
                        refreshQueuePosition(index);
                    }
                    loadRoomUsers();
                }
            }
            break;
            case 5:    //-->连麦成功并发送连麦信息
            {
                // The first queue entry becomes the guest shown in the guest slot and connecting
                // is set to 1; this needs at least one queue entry, since get(0) throws on an
                // empty list and messageHandler catches it.
                showGuestLoading();
                PhotoHelper.loadDynamicImage(this, personAdapter.getData().get(0).getUser_photo(), imGuestState, 180, 180);
                tvGuest.setText(personAdapter.getData().get(0).getUser_nick());
                roomEntity.getData().setConnecting(1);
                // On the device of the user named in oppositeId the permission key is applied, the
                // mic starts muted with that choice saved, any confirm dialog is closed, and the
                // mic info page opens with the current audience label text.
                if (UserSession.getUserId().equals(messageBody.getString("oppositeId"))) {
                    RoomMessageSender.applyPermissionKey(roomEntity.getPermissionKey());
                    UserPrefs.saveBoolean("user_Mute",true);
                    RoomMessageSender.setMute(true);
                    if (confirmDialog != null) {confirmDialog.dismiss();}
                    LianMaiInfoActivity.start(mContext, roomId, roomEntity.getData().getHost_id(), roomEntity.getData().getCover(), roomEntity.getData().getHost_nick(), roomEntity.getData().getHost_photo(), tvAudienceText.getText().toString(), 1);
                }
                // The host device starts timing here; the guest's device starts its timer from
                // CardEvent type 3 instead.
                if (userType == 1) {                //只有主播执行
                    startTimer();
                }
            }
            break;
            case 6:    //-->主播或者观众--->主播下麦并发送下麦信息
            {
                // Ending the mic link: ticks stop and reset, the mic and card pages close, the
                // guest at the head of the queue is removed and the layout is reset; like type 5,
                // it needs a non-empty queue.
                stopTimer();                              //I、停止计时
                closeMicPages();                          // II、关闭连麦详情页面
                personAdapter.getData().remove(0);
                personAdapter.notifyDataSetChanged();
                resetLayout();
                // Set only after resetLayout, whose host branch still needs to see connecting ==
                // 1 to reset the guest slot. Moving this above resetLayout skips that reset.
                roomEntity.getData().setConnecting(2);
                if (userType > 1) {                                //观众进来会执行
                    linGuest.setVisibility(View.GONE);
                }
                // The user named in oppositeId sends mic-off and goes back to audienceType 1 with
                // the grab-mic label and image restored.
                if (UserSession.getUserId().equals(messageBody.getString("oppositeId"))) {

                    RoomMessageSender.sendMicOff(roomEntity.getPermissionKey());
                    audienceType = 1;
                    linAudienceImg.setBackgroundResource(R.drawable.live_audience_circle_shap_bg);
                    imAudienceImg.setVisibility(View.VISIBLE);
                    tvAudienceText.setText("抢麦");
                }
                loadRoomUsers();
            }
            break;
            case 7:    //-->观众又不想连麦了--业务运行到这里只有一方下麦

            {
                // The same steps as type 6, but the local reset is keyed on user_id rather than
                // oppositeId, and the audience image visibility is left as it is.
                stopTimer();                        //   I、停止计时
                closeMicPages();                          //  II、关闭连麦详情页面
                personAdapter.getData().remove(0);
                personAdapter.notifyDataSetChanged();
                resetLayout();
                roomEntity.getData().setConnecting(2);         //主播状态需要更新
                if (userType > 1) {                   //游客--观众进来会执行
                    linGuest.setVisibility(View.GONE);
                }
                if (UserSession.getUserId().equals(messageBody.getString("user_id"))) {            //观众--
                    audienceType = 1;
                    linAudienceImg.setBackgroundResource(R.drawable.live_audience_circle_shap_bg);
                    tvAudienceText.setText("抢麦");
                    RoomMessageSender.sendMicOff(roomEntity.getPermissionKey());
                }
                loadRoomUsers();
            }
            break;
            case 8:       //接受到房间消息
            {
                // The inner try keeps a malformed chat message from reaching messageHandler: it is
                // printed and skipped. The local userType shadows the field, so the row takes the
                // sender's type from the message, and the list scrolls to the new last row.
                try {
                    String userId = messageBody.getString("user_id");
                    String content = messageBody.getString("content");
                    String userNick = messageBody.getString("user_nick");
                    int userType = messageBody.getInt("user_type");
                    String userPhoto=messageBody.getString("user_photo");
                    ChatMessage chatDate=new ChatMessage(0,userId,content,userNick,userPhoto,userType);
                    chatAdapter.getData().add(chatDate);
                    chatAdapter.notifyDataSetChanged();
                    rvChatView.scrollToPosition(chatAdapter.getItemCount()-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 9: {
                // Type 9 replaces the bell notice text with the message content.
                tvBell.setText(messageBody.getString("content"));
            }
            break;
            case 10: {
                ChatMessage chatDate=null;
                try {
                     // Type 10 adds an image row: the first argument is 1 instead of 0, and
                     // photo_url takes the content position.
                     chatDate=new ChatMessage(1,messageBody.getString("user_id"),messageBody.getString("photo_url"),
                             messageBody.getString("user_nick"),messageBody.getString("user_photo"),messageBody.getInt("user_type"));
                    chatAdapter.getData().add(chatDate);
                    chatAdapter.notifyDataSetChanged();
                    rvChatView.scrollToPosition(chatAdapter.getItemCount()-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;

        }
    }

    /**
     * Moves this user's own queue badge up when someone ahead leaves, only while audienceType is
     * 2. The label is HTML, so it is stripped and the ordinal characters removed to read the
     * position; a label at position 3 and a removal at index 1 gives 1 < 3, so the badge becomes
     * 2. An unparsable label reads as 0 and nothing changes.
     */
    private void refreshQueuePosition(int indexmai) {               //刷新我的排队页
        if (audienceType == 2) {
            String meIndex =  Html.fromHtml(tvAudienceText.getText().toString()).toString().replace("第", "").replace("位","").trim();
            Logger.info("meIndex=="+meIndex+"indexmai=="+indexmai);
            if (indexmai < CommonUtils.parseIntOrZero(meIndex)) {
                Logger.info("CommonTools.stringToInt(meIndex)"+CommonUtils.parseIntOrZero(meIndex));
                updateAudienceBadge(CommonUtils.parseIntOrZero(meIndex)-1);
            }
        }
    }

    //重新布置界面
    private void resetLayout() {
        tvGuestState.setVisibility(View.GONE);
        // The vie count is clamped at 0: a count of 1 becomes 0, and a count of 0 stays 0 instead
        // of going to -1.
        roomEntity.setVieCount(roomEntity.getVieCount() - 1);
        if(roomEntity.getVieCount()<0){
            roomEntity.setVieCount(0);
        }
        // A queued user moves up one place, since the removed entry was index 0.
        if (userType == 3) {//游客
            if (audienceType == 2) {      //排队状态
                refreshQueuePosition(0);
            }
        }
        tvLianmaiSum.setText("抢麦 " + roomEntity.getVieCount());
        // The host device turns the guest slot back into the add-user-to-mic prompt.
        if (userType == 1) {                                     //如果我是房主
            if (roomEntity.getData().getConnecting() == 1) {     //房主有没有在麦上
                imGuestImg.setVisibility(View.GONE);
                imGuestState.setImageResource(R.mipmap.master_add_to_normal);
                tvGuest.setText("抱用户上麦");
            }
        }
    }

    /**
     * The same slot reset as in resetLayout for the opposite state: it applies only when
     * connecting is not 1, so a queue member leaving does not blank an active guest.
     */
    private void resetGuestSlot() {
        if (userType == 1) {                                     //如果我是房主
            if (roomEntity.getData().getConnecting() != 1) {     //房主在不在麦上
                imGuestImg.setVisibility(View.GONE);
                imGuestState.setImageResource(R.mipmap.master_add_to_normal);
                tvGuest.setText("抱用户上麦");
            }
        }
    }

    private void closeMicPages() {
        // Finishes each tracked mic info or card page by a substring test on getLocalClassName,
        // which gives the class name relative to the app package.
        for (Activity act : BaseAppliction.getInstance().activities) {
            if (act.getLocalClassName().contains("ui.room.LianMaiInfoActivity")) {
                act.finish();
            }
            if (act.getLocalClassName().contains("ui.room.card.CardActivity")) {
                act.finish();
            }
        }
    }


    /**
     * Starts the per-second call timer: first tick after 1 s, then every 1 s. Each call adds
     * another task to the same Timer. Without a stopTimer in between, the counter advances twice
     * per second.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            public void run() {
                Logger.info("开启定时器了");
                elapsedSeconds += 1;
                if (timerHandler != null) {
                    timerHandler.sendEmptyMessage(1);
                }
            }
        }, 1000, 1000);

    }


    /**
     * Cancels every scheduled tick and zeroes the counter; with no timer running it only resets
     * the counter to 0.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        elapsedSeconds = 0;
        Logger.info("关闭定时器");
    }

    // Written on the Timer's thread and read on the main thread.
    volatile long elapsedSeconds = 0;
    /**
     * Runs on the main looper. Each tick posts a TimeEvent with the elapsed seconds, but the
     * audience label changes only for a user with userType 3 who is on mic with audienceType 3.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tvAudienceText != null) {
                if (userType == 3 && audienceType==3 ) {
                    tvAudienceText.setText(AppUtils.formatDuration(elapsedSeconds));
                }
                EventBus.getDefault().post(new TimeEvent(elapsedSeconds));
            }
        }
    };

    /**
     * Passes the enter response under JoinRoomEntity and the room id under roomId; putExtra needs
     * EnterRoomResponse to be Serializable or Parcelable.
     */
    public static void open(Context ctx, String roomId, EnterRoomResponse entity) {
        Intent intent = new Intent(ctx, LiveRoomActivity.class);
        intent.putExtra("JoinRoomEntity", entity);
        intent.putExtra("roomId", roomId);
        ctx.startActivity(intent);
    }


    private void fetchChannelKey() {
        // Requested on RTC event 5; the new key from the response's data field goes to
        // renewChannelKey, and a response that fails to parse is only printed.
        AgoraKeyRequests.requestChannelKey(roomId, new StringCallback() {
            @Override
            public void onSuccess(String resp, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(resp);
                    HLBaseApplication.getInstance().rtcEngine.renewChannelKey(object.getString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void loadOnlineList() {
        // parseOnlineList reads the body once and maps it with Gson; onSuccess applies the list
        // only when the code is 1 and returns early when tvOnline is null.
        RoomRequests.listOnlineUsers(this, roomId, new AbsCallback<OnlineUserList>() {
            @Override
            public OnlineUserList convertSuccess(Response response) throws Exception {
                return parseOnlineList(response);
            }

            @Override
            public void onSuccess(OnlineUserList response, Call call, Response resp) {
                handleOnlineList(response, call, resp);
            }

            public OnlineUserList parseOnlineList(Response responseBody) throws Exception {
                String resp = responseBody.body().string();
                Logger.info("listOnLine->>>" + resp);
                Gson gson = new Gson();
                return gson.fromJson(resp, OnlineUserList.class);
            }

            public void handleOnlineList(OnlineUserList response, Call call, Response resp) {
                if (response != null && response.getCode() == 1) {
                    if (tvOnline == null) {
                        return;
                    }
                    onlineUsers.addAll(response.getData());
                    // onlineAdapter receives onlineUsers itself, the same list that enter messages
                    // and signal state 6 change.
                    onlineAdapter.setNewData(onlineUsers);
                    updateOnlineCount(onlineUsers.size());

                }
            }
        });
    }

}
