/*
 * Wires the four views ReleaseBellActivity uses into its fields and clears them again. bind looks
 * up each id in source with findRequiredView, which makes ButterKnife throw when the layout lacks
 * that id, then casts the view to the field's declared type. unbind sets the same four fields back
 * to null, so they must not be used after it runs.
 */
package net.welnolix.hotlove.ui.room;

import android.view.View;

import butterknife.ButterKnife;

import net.welnolix.hotlove.R;

public class ReleaseBellActivity$$ViewBinder<T extends ReleaseBellActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    view = finder.findRequiredView(source, R.id.recy_list, "field 'recyList'");
    target.recyList = finder.castView(view, R.id.recy_list, "field 'recyList'");
    view = finder.findRequiredView(source, R.id.ed_text, "field 'edText'");
    target.edText = finder.castView(view, R.id.ed_text, "field 'edText'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
  }

  @Override
  public void unbind(T target) {
    target.tvRightText = null;
    target.recyList = null;
    target.edText = null;
    target.tvSum = null;
  }
}
