/*
 * Connects each view field of LianMaiInfoActivity to its view in the inflated layout and wires up
 * its two click handlers. bind looks up every id through the finder, casts the view to the field's
 * type and stores it on the target. unbind only clears those references. The target's onClick,
 * which branches on view id, receives clicks from both the switch row and the hang-up row.
 */
package net.welnolix.hotlove.ui.room;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

public class LianMaiInfoActivity$$ViewBinder<T extends LianMaiInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error naming the field when the id is absent from
     * the layout. A layout edit that drops any of these ids therefore breaks binding at startup
     * instead of leaving a null field. The description string only feeds that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.im_bg, "field 'imBg'");
        target.imBg = finder.castView(view, R.id.im_bg, "field 'imBg'");
        view = finder.findRequiredView(source, R.id.im_head, "field 'imHead'");
        target.imHead = finder.castView(view, R.id.im_head, "field 'imHead'");
        view = finder.findRequiredView(source, R.id.tv_host_nick, "field 'tvHostNick'");
        target.tvHostNick = finder.castView(view, R.id.tv_host_nick, "field 'tvHostNick'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.recy_list, "field 'recyList'");
        target.recyList = finder.castView(view, R.id.recy_list, "field 'recyList'");
        // This view is both stored and given a listener, so its description names the method as
        // well as the field.
        view = finder.findRequiredView(source, R.id.lin_switch, "field 'linSwitch' and method 'onClick'");
        target.linSwitch = finder.castView(view, R.id.lin_switch, "field 'linSwitch'");
        // The debouncing listener drops a click that follows another too quickly and passes the
        // rest to onClick with the clicked view, whose id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_hang_up, "field 'linHangUp' and method 'onClick'");
        target.linHangUp = finder.castView(view, R.id.lin_hang_up, "field 'linHangUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_mute, "field 'btnMute'");
        target.btnMute = finder.castView(view, R.id.btn_mute, "field 'btnMute'");
        view = finder.findRequiredView(source, R.id.activity_lian_mai_info, "field 'activityLianMaiInfo'");
        target.activityLianMaiInfo = finder.castView(view, R.id.activity_lian_mai_info, "field 'activityLianMaiInfo'");
        view = finder.findRequiredView(source, R.id.check_mute, "field 'checkMute'");
        target.checkMute = finder.castView(view, R.id.check_mute, "field 'checkMute'");
        view = finder.findRequiredView(source, R.id.im_end, "field 'imEnd'");
        target.imEnd = finder.castView(view, R.id.im_end, "field 'imEnd'");
        view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
        target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
        view = finder.findRequiredView(source, R.id.lin_buttom, "field 'linButtom'");
        target.linButtom = finder.castView(view, R.id.lin_buttom, "field 'linButtom'");
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    @Override public void unbind(T target) {
        target.imBg = null;
        target.imHead = null;
        target.tvHostNick = null;
        target.tvTime = null;
        target.recyList = null;
        target.linSwitch = null;
        target.linHangUp = null;
        target.btnMute = null;
        target.activityLianMaiInfo = null;
        target.checkMute = null;
        target.imEnd = null;
        target.tvEnd = null;
        target.linButtom = null;
    }
}
