/*
 * Fills each list row from one user record. An is_like of 1 shows the cancel button and hides the
 * follow button, and any other value does the reverse. It then sets the nickname and loads a 34dp
 * circular avatar. Both buttons are registered as child clicks so the owning activity's listener
 * receives them with the row position.
 */
package net.welnolix.hotlove.ui.personal;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import net.welnolix.hotlove.R;
import net.welnolix.hotlovesdk.base.BaseAdapter;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.tools.DimenUtils;
import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;

//fans_like_list_item
public class FansLikeAdapter extends BaseAdapter<FansLikeData.FansLikeUser, BaseAdapterViewHolder> {
    int type;

    public FansLikeAdapter(int t) {
        // The adapter starts with an empty list, and rows arrive later through the adapter's data.
        super(R.layout.fans_like_list_item, new ArrayList<FansLikeData.FansLikeUser>());
        type = t;
    }

    @Override
    protected void convert(BaseAdapterViewHolder helper, FansLikeData.FansLikeUser item) {
        super.convert(helper, item);
        if (item.getIs_like() == 1) {
            helper.getView(R.id.btn_case).setVisibility(View.GONE);
            helper.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.btn_case).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_cancel).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_nick, item.getUser_nick());
        ImageView smHead = helper.getView(R.id.sm_head);

        PhotoHelper.loadCircleImage(mContext, item.getUser_photo(), smHead, DimenUtils.dpToPx(34.0F), DimenUtils.dpToPx(34.0F));
        // The click registrations are repeated on every bind because row views are reused for
        // other items.
        helper.addOnClickListener(R.id.btn_cancel);
        helper.addOnClickListener(R.id.btn_case);

    }

}
