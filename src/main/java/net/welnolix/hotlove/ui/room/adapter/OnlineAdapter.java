/*
 * Lists online room users as avatar-only rows, starting from an empty list. Each row loads the
 * user's photo into im_personal at 28 by 28 dp, converted to pixels for the screen density.
 */
package net.welnolix.hotlove.ui.room.adapter;

import java.util.ArrayList;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.room.model.OnlineUserList.OnlineUser;
import net.welnolix.hotlovesdk.base.BaseAdapter;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.tools.DimenUtils;

public class OnlineAdapter extends BaseAdapter<OnlineUser, BaseAdapterViewHolder> {

    public OnlineAdapter() {
        super(R.layout.room_online_item_layout, new ArrayList<OnlineUser>());
    }

    @Override
    protected void convert(final BaseAdapterViewHolder helper, final OnlineUser item) {
        super.convert(helper, item);
        helper.loadImageSized(mContext, R.id.im_personal, item.getUser_photo(), DimenUtils.dpToPx(28.0F), DimenUtils.dpToPx(28.0F));

    }
}
