/*
 * Looks up the list and swipe-refresh views of a FansLikeActivity by id and assigns them to its
 * fields. unbind sets both fields back to null so the activity stops holding those views.
 */
package net.welnolix.hotlove.ui.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.welnolix.hotlove.R;

public class FansLikeActivity$$ViewBinder<T extends FansLikeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the error names if the required view cannot be found or cast.
    view = finder.findRequiredView(source, R.id.recy_list, "field 'recyList'");
    target.recyList = finder.castView(view, R.id.recy_list, "field 'recyList'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  @Override public void unbind(T target) {
    target.recyList = null;
    target.swipe = null;
  }
}
