/*
 * Binds the profile screen's eight views to the activity's fields, then clears those fields on
 * unbind. The head image and the birth row also get click listeners. Binding must run after the
 * profile layout is set, because every id is looked up as required in the current view tree.
 */
package net.welnolix.hotlove.ui.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to its field's type. The description string only
   * labels the error when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_head, "field 'imHead' and method 'onClick'");
    target.imHead = finder.castView(view, R.id.im_head, "field 'imHead'");
    // The head image and the birth row both forward to the same onClick, which tells them apart by
    // view id. The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_nick, "field 'edNick'");
    target.edNick = finder.castView(view, R.id.ed_nick, "field 'edNick'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ed_job, "field 'edJob'");
    target.edJob = finder.castView(view, R.id.ed_job, "field 'edJob'");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.rela_birth, "field 'relaBirth' and method 'onClick'");
    target.relaBirth = finder.castView(view, R.id.rela_birth, "field 'relaBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.seek_height, "field 'seekHeight'");
    target.seekHeight = finder.castView(view, R.id.seek_height, "field 'seekHeight'");
  }

  /**
   * Drops the references set in bind, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.imHead = null;
    target.edNick = null;
    target.tvSex = null;
    target.edJob = null;
    target.tvBirth = null;
    target.relaBirth = null;
    target.tvHeight = null;
    target.seekHeight = null;
  }
}
