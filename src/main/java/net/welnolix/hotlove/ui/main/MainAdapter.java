/*
 * List adapter that renders each room item into main_list_item. Each bind resizes the image
 * container to nearly the full screen height, loads the avatar and cover, and fills the name, join
 * count, presentation and description texts. It then sets a status label and icon from
 * room_status. The adapter starts with an empty list.
 */
package net.welnolix.hotlove.ui.main;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.welnolix.hotlove.R;
import net.welnolix.hotlovesdk.base.BaseAdapter;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.Logger;

public class MainAdapter extends BaseAdapter<RoomListResponse.RoomItem, BaseAdapterViewHolder> {


    public MainAdapter() {
        super(R.layout.main_list_item, new ArrayList<RoomListResponse.RoomItem>());
    }


    @Override protected void convert(BaseAdapterViewHolder helper, RoomListResponse.RoomItem item) {
        super.convert(helper, item);
        // Resizing on every bind keeps recycled rows at the same height.
        resizeImageLayout(helper);
        helper.loadImageSized(mContext, R.id.im_head, item.getUser_photo() , DimenUtils.dpToPx(28) ,DimenUtils.dpToPx(28) );
        // An empty cover falls back to the user's photo, so the cover slot is always loaded.
        if (AppUtils.isEmpty(item.getCover())) {
            helper.loadImage(mContext, R.id.im_cover, item.getUser_photo());
        } else {
            helper.loadImage(mContext, R.id.im_cover, item.getCover());
        }
        String desc = item.getDesc();
        helper.setText(R.id.tv_nick, item.getUser_nick())
                .setText(R.id.tv_join_personal, "参与 " + item.getJoin_count())
                .setText(R.id.tv_js, AppUtils.nullToEmpty(item.getPresentation()))
                .setText(R.id.tv_info, desc);
        ImageView imIcing = (ImageView) helper.getView(R.id.im_ic_ing);
        // Visibility is reset first, because a recycled row may have been hidden by an earlier
        // status 2 item.
        imIcing.setVisibility(View.VISIBLE);
        // Status 3 gets the preview label and icon, and 2 gets the ended label with the icon
        // hidden. Every other value, 1 and 0 included, gets the in-progress label and icon.
        if (item.getRoom_status() == 3) {
            helper.setText(R.id.tv_state, "预告中");
            imIcing.setImageResource(R.drawable.index_ic_yg);
        } else if (item.getRoom_status() == 2) {
            helper.setText(R.id.tv_state, "已结束");
            imIcing.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_state, "进行中");
            imIcing.setImageResource(R.drawable.index_ic_ing);
        }
    }

    private void resizeImageLayout(BaseViewHolder helper) {
        RelativeLayout rlContain = (RelativeLayout) helper.convertView.findViewById(R.id.rela_img);
        // The cast requires rela_img's parent in main_list_item to be a LinearLayout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rlContain.getLayoutParams();
        params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Height is the screen height minus 24dp; for example a 1920px screen where dpToPx(24)
        // gives 72 yields 1848.
        params1.height = DimenUtils.getScreenHeight() - DimenUtils.dpToPx(24);
        Logger.info("rela-->>"+params1.height);
        rlContain.setLayoutParams(params1);
    }

    public void blink(View view) {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setRepeatCount(1);
        // Replaces the count of 1 set just above, so the fade plays 65537 times, about 18 hours at
        // one second each.
        anim.setRepeatCount(65536);
        view.startAnimation(anim);
    }

}
