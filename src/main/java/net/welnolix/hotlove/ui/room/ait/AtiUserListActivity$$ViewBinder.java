/*
 * Connects the list and pull-to-refresh views of AtiUserListActivity to its fields. bind requires
 * both ids in the layout and casts each view; unbind nulls both fields until the next bind.
 */
package net.welnolix.hotlove.ui.room.ait;

import android.view.View;

import butterknife.ButterKnife;

import net.welnolix.hotlove.R;

public class AtiUserListActivity$$ViewBinder<T extends AtiUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_list, "field 'recyList'");
    target.recyList = finder.castView(view, R.id.recy_list, "field 'recyList'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  @Override
  public void unbind(T target) {
    target.recyList = null;
    target.swipe = null;
  }
}
