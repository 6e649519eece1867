/*
 * Binds the main screen's eleven annotated drawer views to views found in the given source.
 * MainActivity passes its inflated navigation header as that source, so every lookup happens
 * inside the header, not the activity layout. Five of them (avatar, edit label, follow row, fans
 * row, settings row) also get debounced click listeners that forward to the activity's onClick.
 * The remaining six are only found and cast. unbind clears the same eleven fields.
 */
package net.welnolix.hotlove.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, because the found view is needed both for the cast and for
    // setting the listener.
    View view;
    // Throws with this description if the header lacks the id, so every one of these ids must
    // exist in the header layout.
    view = finder.findRequiredView(source, R.id.im_head, "field 'imHead' and method 'onClick'");
    target.imHead = finder.castView(view, R.id.im_head, "field 'imHead'");
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // opens the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Non-clickable views are found and cast in one expression, since no listener needs the view
    // afterwards.
    target.tvNick = finder.castView((View) finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'"), R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imFollow = finder.castView((View) finder.findRequiredView(source, R.id.im_follow, "field 'imFollow'"), R.id.im_follow, "field 'imFollow'");
    target.tvFollow = finder.castView((View) finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'"), R.id.tv_follow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.rela_follow, "field 'relaFollow' and method 'onClick'");
    target.relaFollow = finder.castView(view, R.id.rela_follow, "field 'relaFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imFans = finder.castView((View) finder.findRequiredView(source, R.id.im_fans, "field 'imFans'"), R.id.im_fans, "field 'imFans'");
    target.tvFans = finder.castView((View) finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'"), R.id.tv_fans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.rela_fans, "field 'relaFans' and method 'onClick'");
    target.relaFans = finder.castView(view, R.id.rela_fans, "field 'relaFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imSetup = finder.castView((View) finder.findRequiredView(source, R.id.im_setup, "field 'imSetup'"), R.id.im_setup, "field 'imSetup'");
    view = finder.findRequiredView(source, R.id.rela_setting, "field 'relaSetting' and method 'onClick'");
    target.relaSetting = finder.castView(view, R.id.rela_setting, "field 'relaSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigns, so the activity keeps no header views after unbind.
    target.imHead = null;
    target.tvNick = null;
    target.tvEdit = null;
    target.imFollow = null;
    target.tvFollow = null;
    target.relaFollow = null;
    target.imFans = null;
    target.tvFans = null;
    target.relaFans = null;
    target.imSetup = null;
    target.relaSetting = null;
  }
}
