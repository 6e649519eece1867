/*
 * ButterKnife binder that finds three views by id in the fragment's inflated layout and stores
 * them in its fields. It also wires the menu image's click to MainFragment.onClick. unbind sets
 * those fields back to null, which is why the fragment's network callbacks test recyList and swipe
 * before touching them.
 */
package net.welnolix.hotlove.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recy_list, "field 'recyList'");
        target.recyList = finder.castView(view, R.id.recy_list, "field 'recyList'");
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
        // findRequiredView fails with an exception naming the field and method if the layout lacks
        // this id, so the layout and fragment must stay in step.
        view = finder.findRequiredView(source, R.id.im_menu, "field 'imMenu' and method 'onClick'");
        target.imMenu = finder.castView(view, R.id.im_menu, "field 'imMenu'");
        // The debouncing listener ignores a second tap that follows too closely, so the menu
        // callback is not fired twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.recyList = null;
        target.swipe = null;
        target.imMenu = null;
    }
}
