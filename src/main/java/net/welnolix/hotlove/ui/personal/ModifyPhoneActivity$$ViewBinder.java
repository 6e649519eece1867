/*
 * Assigns the six views of a ModifyPhoneActivity by id in bind, and unbind clears the same six
 * fields to null. The confirm button also gets a DebouncingOnClickListener that calls the
 * activity's onClick. ButterKnife's debouncing listener ignores further clicks until it re-enables
 * itself on a later main-thread message, so a quick double tap does not start two requests.
 */
package net.welnolix.hotlove.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;
import net.welnolix.hotlovesdk.views.editview.CommEditText;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.lin_top, "field 'linTop'");
    target.linTop = finder.castView(view, R.id.lin_top, "field 'linTop'");
    view = finder.findRequiredView(source, R.id.com_ed_phone, "field 'comEdPhone'");
    target.comEdPhone = finder.castView(view, R.id.com_ed_phone, "field 'comEdPhone'");
    view = finder.findRequiredView(source, R.id.com_ed_code, "field 'comEdCode'");
    target.comEdCode = finder.castView(view, R.id.com_ed_code, "field 'comEdCode'");
    view = finder.findRequiredView(source, R.id.com_new_ed_code, "field 'comNewEdCode'");
    target.comNewEdCode = finder.castView(view, R.id.com_new_ed_code, "field 'comNewEdCode'");
    // The description names both the field and the click method, so an error for a missing
    // btn_sure points at both uses.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.linTop = null;
    target.comEdPhone = null;
    target.comEdCode = null;
    target.comNewEdCode = null;
    target.btnSure = null;
  }
}
