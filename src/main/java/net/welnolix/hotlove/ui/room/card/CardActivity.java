/*
 * Shows a user's card over a room and lets the viewer close it, follow, report, or connect and
 * hang up a mic link with the owner. onCreate reads the owner id, an optional room id and a call
 * state from the launch extras, adjusts the buttons, and requests the card; the request's callback
 * fills in the views. Connect and hang-up requests go to the server through toggleMic. Only a
 * success reply moves callType on, in updateMicState, which also posts a CardEvent. While started,
 * the activity receives TimeEvent posts on the main thread and shows each one's formatted
 * duration.
 */
package net.welnolix.hotlove.ui.room.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.joooonho.SelectableRoundedImageView;
import com.lzy.okgo.request.BaseRequest;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.popup.ReportTypePopup;
import net.welnolix.hotlove.helper.EventTracker;
import net.welnolix.hotlove.helper.RoomMessageSender;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlove.request.RoomRequests;
import net.welnolix.hotlove.session.UserSession;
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

public class CardActivity extends HLBaseActivity {

    @Bind(R.id.im_head)
    SelectableRoundedImageView imHead;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.im_finsh)
    ImageView imFinsh;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.lin_lianmai)
    LinearLayout linLianmai;
    @Bind(R.id.btn_message)
    Button btnMessage;
    @Bind(R.id.btn_follw)
    Button btnFollw;
    @Bind(R.id.im_Lianmai)
    ImageView imLianmai;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_info_job)
    TextView tvInfoJob;
    @Bind(R.id.btn_jb)
    Button btnJb;
    /**
     * Read from the type extra in onCreate, with 1 as the default. updateMicState changes it from
     * 2 to 3 after a connect and to 1 after a hang-up.
     */
    int callType = 1;// 1: mic controls hidden, 2: can connect, 3: connected

    String ownerId;

    String roomId;
    /**
     * Kept so that a later tap on the report button can dismiss the popup while it is showing.
     */
    ReportTypePopup reportDialog;

   /**
    * Launches the card without a roomid extra, so roomId stays null. FLAG_ACTIVITY_NEW_TASK lets
    * the context be one that is not an activity.
    */
   public static void startWithOwner(Context context, String user,int type) {
        Intent intent = new Intent(context, CardActivity.class).putExtra("type", type);
        intent.putExtra("owner_id", user);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * The same launch, plus the roomid extra that toggleMic sends with connect and hang-up
     * requests.
     */
    public static void startWithRoom(Context context, String room, String user,int type) {
        Intent intent = new Intent(context, CardActivity.class).putExtra("type", type);
        intent.putExtra("owner_id", user);
        intent.putExtra("roomid", room);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getUmengPageName() {
        return "卡片";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
        // A missing type extra gives 1, which makes updateButtons hide the mic row.
        callType = getIntent().getIntExtra("type", 1);

        ownerId = getIntent().getStringExtra("owner_id");
        roomId = getIntent().getStringExtra("roomid");
        // Buttons are set from the extras before the request goes out, so the right controls show
        // while the details load.
        updateButtons();
        loadUserCard();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means TimeEvents posted while the
        // screen is stopped never reach it. The label then updates with the next event after it
        // returns.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent event) {
        // tvTime is null once the view binder has unbound, so an event arriving then is ignored.
        if (tvTime != null) {
            tvTime.setText(AppUtils.formatDuration(event.time));
        }
    }

    private void updateButtons() {
        // On your own card, follow and report are hidden. A null ownerId never matches, so both
        // stay visible in that case.
        if (UserSession.getUserId().equals(ownerId)) {
            btnFollw.setVisibility(View.GONE);
            btnJb.setVisibility(View.GONE);
        }
        // With callType 2 the row stays as laid out. With 3, the timer is also shown and the mic
        // button gets the hang-up icon and label, the same state updateMicState sets after a
        // connect.
        if (callType == 1) {
            linLianmai.setVisibility(View.GONE);
        }
        if (callType == 3) {
            tvTime.setVisibility(View.VISIBLE);
            imLianmai.setImageResource(R.mipmap.hangup);
            tvState.setText("挂断");
        }
    }

    private void loadUserCard() {
        // convertSuccess parses the body into a UserCardResponse, and onSuccess casts that result
        // back before filling the views.
        AccountRequests.getUserCard(this, ownerId, new AbsCallback() {
            @Override
            public Object convertSuccess(Response response) throws Exception {
                return parseUserCard(response);
            }

            @Override
            public void onSuccess(Object ret, Call call, Response response) {
                showUserCard((UserCardResponse) ret, call, response);
            }

            public UserCardResponse parseUserCard(Response response) throws Exception {
                // The body can be read only once here. Logger records the raw JSON before Gson
                // maps it onto UserCardResponse.
                String result = response.body().string();
                Logger.info("UserCardEntity-->>>" + result);
                return new Gson().fromJson(result, UserCardResponse.class);
            }

            public void showUserCard(UserCardResponse ret, Call call, Response response) {
                // If tvNick is null, the views were released, and a late reply changes nothing.
                // getData never returns null, so a reply without data sets null text on the views.
                if (ret != null && tvNick != null) {
                    tvNick.setText(ret.getData().getUser_nick());
                    tvInfo.setText(ret.getData().getDesc_str());
                    // Appending an empty string turns a null job_str into the text null instead of
                    // passing null to setText.
                    tvInfoJob.setText(ret.getData().getJob_str() + "");
                    // The photo is loaded with its top corners rounded, sized 260 by 280 dp
                    // converted to pixels.
                    PhotoHelper.loadTopRoundedImage(mContext, ret.getData().getUser_photo(), imHead, DimenUtils.dpToPx(260.0F), DimenUtils.dpToPx(280.0F));
                    // An existing follow gets the same disabled, followed look that a successful
                    // follow produces.
                    if (ret.getData().isFans()) {
                        btnFollw.setBackgroundResource(R.drawable.buttom_minnor_selector);
                        btnFollw.setEnabled(false);
                        btnFollw.setText("已关注");
                        btnFollw.setTextColor(getResources().getColor(R.color.cyx_color_999999));
                    }
                }
            }
        });
    }


    @OnClick({R.id.im_finsh, R.id.btn_jb, R.id.btn_message, R.id.btn_follw, R.id.im_Lianmai})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_finsh:
                finish();
                break;
            case R.id.btn_jb:
                // A tap while the popup shows dismisses and forgets it; once it has closed, the
                // next tap builds a new one.
                if (reportDialog != null && reportDialog.isShowing()) {
                    reportDialog.dismiss();
                    reportDialog = null;
                } else {
                    reportDialog = new ReportTypePopup(CardActivity.this, new ReportTypePopup.OnTypeSelectListener() {
                        @Override
                        public void onTypeSelected(int position, String name) {
                            Logger.info("name-->>" + name + "postion-->>" + position);
                            report(name, ownerId);
                        }
                    });
                }
                break;
            case R.id.btn_message:
                AppUtils.showToast("私信");
                break;
            case R.id.btn_follw:
                EventTracker.trackEvent(mContext, "card_follow");
                follow(ownerId);
                break;
            case R.id.im_Lianmai:

                // callType 2 asks to connect by passing 1. Any other state that reaches here, such
                // as 3 after a connect, asks to hang up by passing 2.
                if (callType == 2) {
                    EventTracker.trackEvent(mContext, "card_connect_mirco");
                    toggleMic(1);
                } else {
                    EventTracker.trackEvent(mContext, "card_hangup");
                    toggleMic(2);
                }
                break;
        }
    }

    private void toggleMic(int type) {
        // Rapid repeat taps return before any request is made. When isNetworkReady is false,
        // nothing is sent and no message is shown.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (RoomMessageSender.isNetworkReady()) {
            // The dialog opened in onBefore is closed in onAfter. A reply with code 1 updates the
            // mic state, any other code shows the server's msg, and a body that isn't JSON is only
            // printed.
            RoomRequests.updateConnecting(CardActivity.this, roomId, UserSession.getUserId(), ownerId, type, new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    showDialog();
                }

                @Override
                public void onSuccess(String body, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            updateMicState();
                        } else {
                            AppUtils.showToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter(String result, Exception e) {
                    super.onAfter(result, e);
                    dismissDialog();
                }
            });
        }
    }

    private void updateMicState() {
        // callType is read before it changes. From 2 it becomes 3 and posts CardEvent type 1. From
        // any other value it becomes 1, posts type 2, and hides the timer and the whole mic row.
        if (callType == 2) {
            EventBus.getDefault().post(new CardEvent(1, ownerId));
            tvTime.setVisibility(View.VISIBLE);
            imLianmai.setImageResource(R.mipmap.hangup);
            callType = 3;
            tvState.setText("挂断");
        } else {
            callType = 1;
            EventBus.getDefault().post(new CardEvent(2, ownerId));
            tvTime.setVisibility(View.GONE);
            linLianmai.setVisibility(View.GONE);
            tvState.setText("连麦");
        }
    }

    private void follow(String ownerId) {
        // A reply with code 1 gives the button its disabled, followed look; any other code shows
        // msg. The dialog stays up for the length of the request.
        AccountRequests.operateNotice(CardActivity.this, ownerId, 1, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        btnFollw.setBackgroundResource(R.drawable.buttom_minnor_selector);
                        btnFollw.setEnabled(false);
                        btnFollw.setText("已关注");
                        btnFollw.setTextColor(getResources().getColor(R.color.cyx_color_999999));
                    } else {
                        AppUtils.showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showDialog();
            }

            @Override
            public void onAfter(String result, Exception e) {
                super.onAfter(result, e);
                dismissDialog();
            }
        });
    }

    private void report(String reason, String ownerId) {
        // Sends the chosen reason's name with the owner id, and shows the server's msg whatever
        // the code is.
        AccountRequests.report(CardActivity.this, reason, ownerId, new StringCallback() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    AppUtils.showToast(jsonObject.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showDialog();
            }

            @Override
            public void onAfter(String result, Exception e) {
                super.onAfter(result, e);
                dismissDialog();
            }
        });
    }
}
