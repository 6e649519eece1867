/*
 * Shows room users as avatar-only rows, starting from an empty list. Each row loads the user's
 * photo into im_personal at 180 by 180 dp, converted to pixels, which is much larger than the
 * online list's 28 dp.
 */
package net.welnolix.hotlove.ui.room.adapter;

import java.util.ArrayList;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.room.model.RoomUserList.PersonUser;
import net.welnolix.hotlovesdk.base.BaseAdapter;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.tools.DimenUtils;

public class PersonAdapter extends BaseAdapter<PersonUser, BaseAdapterViewHolder> {

    public PersonAdapter() {
        super(R.layout.room_person_item_layout, new ArrayList<PersonUser>());
    }

    @Override
    protected void convert(final BaseAdapterViewHolder helper, final PersonUser item) {
        super.convert(helper, item);
        helper.loadImageSized(mContext, R.id.im_personal, item.getUser_photo(), DimenUtils.dpToPx(180.0F), DimenUtils.dpToPx(180.0F));

    }
}
