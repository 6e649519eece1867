/*
 * Renders chat messages in a room list, one row layout per message, starting from an empty list.
 * Each row shows the sender's name and a 28 dp avatar, a role badge chosen from the user type, and
 * either an image or HTML text chosen from the message type. Clicks on the avatar and image, and
 * long presses on the avatar, go to the adapter's child listeners.
 */
package net.welnolix.hotlove.ui.room.adapter;

import android.view.View;

import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.room.model.ChatMessage;
import net.welnolix.hotlovesdk.base.BaseAdapter;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;

public class MessageAdapter extends BaseAdapter<ChatMessage, BaseAdapterViewHolder> {

    public MessageAdapter() {
        super(R.layout.room_message_item_layout, new ArrayList<ChatMessage>());
    }

    @Override
    protected void convert(final BaseAdapterViewHolder helper, final ChatMessage item) {
        super.convert(helper, item);
        // User type 3 hides the badge; type 2 gets one label, and any other value, such as 1, gets
        // the other.
        if (item.getUserType() == 3) {
            helper.getView(R.id.tv_user_type).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_user_type).setVisibility(View.VISIBLE);
            if (item.getUserType() == 2) {
                helper.setText(R.id.tv_user_type, "主持人");
            } else {
                helper.setText(R.id.tv_user_type, "房主");
            }
        }
        helper.addOnClickListener(R.id.im_head);
        helper.addOnLongClickListener(R.id.im_head);
        // Type 1 treats msg as an image address, loaded rounded at 320 by 200 dp; every other type
        // renders msg as HTML text. Each branch sets the visibility of both views, since a
        // recycled row may still show the other kind.
        if (item.getMessagetype() == 1) {
            helper.getView(R.id.tv_msg).setVisibility(View.GONE);
            helper.getView(R.id.im_photo).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.im_photo);
            PhotoHelper.loadRoundedImage(mContext, item.getMsg(), (SelectableRoundedImageView) helper.getView(R.id.im_photo), DimenUtils.dpToPx(320.0F), DimenUtils.dpToPx(200.0F));
        } else {
            helper.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
            helper.getView(R.id.im_photo).setVisibility(View.GONE);
            helper.setHtmlText(R.id.tv_msg, item.getMsg());
        }
        helper.setText(R.id.tv_name, item.getUserName());
        helper.loadImageSized(mContext, R.id.im_head, item.getUserPhoto(), DimenUtils.dpToPx(28.0F), DimenUtils.dpToPx(28.0F));
    }
}
