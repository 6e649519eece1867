/*
 * Popup and update-check helpers built on DialogUtils. showLiveStatePopup inflates a centred
 * live-status card with avatar, nickname and two text lines chosen by type, and its back button
 * dismisses it and clears the popupWindow field inherited from DialogUtils. checkVersionUpdate
 * asks the server for the latest version and compares it with the installed version code. It then
 * either opens the update screen through CommActivity or, depending on isHet, shows a toast. It
 * records the outcome in AppPrefs under versionLevel and versionCode so that later checks can skip
 * repeat prompts.
 */
package net.welnolix.hotlove.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlove.ui.comm.CommActivity;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.DialogUtils;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;
import net.welnolix.hotlovesdk.prefs.AppPrefs;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LiveStatePopup extends DialogUtils {

    /**
     * type 2 shows the given time with a starting text; any other type shows an ended label in the
     * time slot and buy_number in the text slot. The popup is focusable, animates from the bottom
     * and sits over a mostly opaque black background.
     */
    public static PopupWindow showLiveStatePopup(Activity mContent, final int type, String url, String nick, String time, String buy_number) {
        final PopupWindow popup = getPopupWindow();

        View view = LayoutInflater.from(mContent).inflate(R.layout.live_state_layout, null);
        ImageView ivAvatar = view.findViewById(R.id.im_head);
        PhotoHelper.loadCircleImage(mContent,url,ivAvatar,DimenUtils.dpToPx(64.0F),DimenUtils.dpToPx(64.0F));
        TextView tvNick = view.findViewById(R.id.tv_nick);
        tvNick.setText(nick);
        if(type == 2){
            TextView tvTime = view.findViewById(R.id.tv_time);
            tvTime.setText(time);
            TextView tvText = view.findViewById(R.id.tv_text);
            tvText.setText("开始直播，敬请期待");
        }else{
            TextView tvTime = view.findViewById(R.id.tv_time);
            tvTime.setText("直播已结束");
            TextView tvText = view.findViewById(R.id.tv_text);
            tvText.setText(buy_number);
        }
        View btnBack = view.findViewById(R.id.btn_to_index);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dismiss();
                }
                // popup is a local final reference, so the inherited static popupWindow field has
                // to be nulled separately once this window is gone.
                popupWindow = null;
            }
        });
        popup.setContentView(view);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.AnimBottom);
        popup.setBackgroundDrawable(new ColorDrawable(0xE6000000));
        // Anchored to the activity's decor view, so the activity window must already be attached
        // when this is called.
        popup.showAtLocation(mContent.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popup;
    }

    public static void checkVersionUpdate(final Context mContext, final int isHet){
        final int versionCode = AppUtils.getVersionCode();
        AccountRequests.checkVersion(new StringCallback(){

            @Override
            public void onSuccess(String r, Call call, Response response) {
                try {
                    Logger.info("版本更新返回参数;"+r);
                    JSONObject resultObject = new JSONObject(r);
                    if(resultObject.getInt("code") == 1){
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        int versionCodeNet = dataObject.getInt("versionCode");
                        // Example: installed 10, server 12, versionLevel 3 and isHet 2. The first
                        // check finds versionLevel unset in prefs, opens the update screen and
                        // stores 3. Later checks then stay silent until another level or isHet
                        // resets the flag to empty.
                        if (versionCode < versionCodeNet) {
                            int versionLevel = dataObject.getInt("versionLevel");
                            if(versionLevel == 3 && isHet == 2){
                                if(AppUtils.isEmpty(AppPrefs.getString("versionLevel"))){
                                    CommActivity.startUpdate(mContext, dataObject.toString());
                                }
                                AppPrefs.saveString("versionLevel", "3");
                            }else{
                                AppPrefs.saveString("versionLevel", "");
                                CommActivity.startUpdate(mContext, dataObject.toString());
                            }
                            AppPrefs.saveString("versionCode", dataObject.getString("versionCode"));
                        }else{
                            // When already up to date, the stored versionCode is cleared and only
                            // isHet 1 gets a toast; a server code other than 1 likewise toasts
                            // only for isHet 1. Parse errors are printed and show no message.
                            AppPrefs.saveString("versionCode", "");
                            if(isHet == 1){
                                Toast.makeText(mContext, "已经是最新版本了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        if(isHet == 1){
                            Toast.makeText(mContext,"获取数据失败!",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
