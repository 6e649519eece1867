/*
 * Binds the login screen's annotated fields to views looked up in the given source, using
 * ButterKnife's generated-binder contract. Three of the five views (close icon, login button,
 * register row) also get click listeners that forward to the activity's single onClick, which
 * switches on the view id. unbind clears the same five fields that bind sets.
 */
package net.welnolix.hotlove.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the description string
    // becomes part of that error message, so a layout missing any of these ids fails at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.im_finsh, "field 'imFinsh' and method 'onClick'");
    target.imFinsh = finder.castView(view, R.id.im_finsh, "field 'imFinsh'");
    // DebouncingOnClickListener ignores a click that follows another one too closely, so a double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.comEdPhone = finder.castView((View) finder.findRequiredView(source, R.id.com_ed_phone, "field 'comEdPhone'"), R.id.com_ed_phone, "field 'comEdPhone'");
    target.comCode = finder.castView((View) finder.findRequiredView(source, R.id.com_code, "field 'comCode'"), R.id.com_code, "field 'comCode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_register, "field 'linRegister' and method 'onClick'");
    target.linRegister = finder.castView(view, R.id.lin_register, "field 'linRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views after unbind.
    target.imFinsh = null;
    target.comEdPhone = null;
    target.comCode = null;
    target.btnLogin = null;
    target.linRegister = null;
  }
}
