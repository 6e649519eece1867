/*
 * Fills the mention picker's rows, starting from an empty list, with each speaker's nickname and a
 * circular photo. AtiUserListActivity feeds it pages through its loader and reads the tapped row's
 * nickname back from getData.
 */
package net.welnolix.hotlove.ui.room.ait;

import android.widget.ImageView;

import java.util.ArrayList;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.ui.room.ait.SpeakerListResult.AtiUser;
import net.welnolix.hotlovesdk.base.BaseAdapter;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;

public class AtiAdapter extends BaseAdapter<AtiUser, BaseAdapterViewHolder> {
    public AtiAdapter() {
        super(R.layout.ait_list_item, new ArrayList<AtiUser>());
    }

    @Override
    protected void convert(final BaseAdapterViewHolder helper, final AtiUser user) {
        super.convert(helper, user);
        helper.setText(R.id.tv_nick, user.getUser_nick());
        ImageView userPhoto = (ImageView) helper.getView(R.id.sm_head);
        // Loaded as a circle at 34 by 34 dp, converted to pixels.
        PhotoHelper.loadCircleImage(mContext, user.getUser_photo(), userPhoto, DimenUtils.dpToPx(34.0F), DimenUtils.dpToPx(34.0F));
    }
}
