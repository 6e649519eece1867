/*
 * Binds the settings screen's ten views to the activity's fields, attaches click forwarding to
 * four of them, and clears every field on unbind. Bind must run after the settings layout is set,
 * because each id is required to exist in the view tree.
 */
package net.welnolix.hotlove.ui.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the given description if the id is absent or the view has the wrong
   * type. A layout missing any of these ids therefore breaks the screen at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four title-bar views are bound as fields only; no click handler is attached to them
    // here.
    view = finder.findRequiredView(source, R.id.im_back, "field 'imBack'");
    target.imBack = finder.castView(view, R.id.im_back, "field 'imBack'");
    view = finder.findRequiredView(source, R.id.tv_left_text, "field 'tvLeftText'");
    target.tvLeftText = finder.castView(view, R.id.tv_left_text, "field 'tvLeftText'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    view = finder.findRequiredView(source, R.id.btn_outlogin, "field 'btnOutlogin' and method 'onClick'");
    target.btnOutlogin = finder.castView(view, R.id.btn_outlogin, "field 'btnOutlogin'");
    // The logout button, clean row, version row and phone row each forward to the single onClick,
    // which dispatches by view id. The debouncing base listener ignores clicks that come too close
    // together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.rela_clean, "field 'relaClean' and method 'onClick'");
    target.relaClean = finder.castView(view, R.id.rela_clean, "field 'relaClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rela_version, "field 'relaVersion' and method 'onClick'");
    target.relaVersion = finder.castView(view, R.id.rela_version, "field 'relaVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rela_modify_phone, "field 'relaModifyPhone' and method 'onClick'");
    target.relaModifyPhone = finder.castView(view, R.id.rela_modify_phone, "field 'relaModifyPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the same ten fields that bind set.
   */
  @Override public void unbind(T target) {
    target.imBack = null;
    target.tvLeftText = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.btnOutlogin = null;
    target.tvCache = null;
    target.relaClean = null;
    target.tvVersion = null;
    target.relaVersion = null;
    target.relaModifyPhone = null;
  }
}
