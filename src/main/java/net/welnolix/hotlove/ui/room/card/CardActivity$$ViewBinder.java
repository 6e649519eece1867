/*
 * Wires the card screen's layout views into CardActivity's fields and sends their clicks to its
 * onClick handler. bind looks up each view by id in source, casts it to the field's declared type
 * and stores it on target. Five of those views also get a click listener that forwards to
 * target.onClick. unbind clears every field that bind set, so activity code that can run after
 * unbinding has to check the fields for null, as onTimeEvent and the card-loading callback do.
 */
package net.welnolix.hotlove.ui.room.card;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

public class CardActivity$$ViewBinder<T extends net.welnolix.hotlove.ui.room.card.CardActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each listener is attached right after its cast,
    // while the variable still holds that clickable view.
    View view;
    view = finder.findRequiredView(source, R.id.im_head, "field 'imHead'");
    target.imHead = finder.castView(view, R.id.im_head, "field 'imHead'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.im_finsh, "field 'imFinsh' and method 'onClick'");
    target.imFinsh = finder.castView(view, R.id.im_finsh, "field 'imFinsh'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // then doClick passes the view on. onClick tells the five clickable views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.lin_lianmai, "field 'linLianmai'");
    target.linLianmai = finder.castView(view, R.id.lin_lianmai, "field 'linLianmai'");
    view = finder.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onClick'");
    target.btnMessage = finder.castView(view, R.id.btn_message, "field 'btnMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_follw, "field 'btnFollw' and method 'onClick'");
    target.btnFollw = finder.castView(view, R.id.btn_follw, "field 'btnFollw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_Lianmai, "field 'imLianmai' and method 'onClick'");
    target.imLianmai = finder.castView(view, R.id.im_Lianmai, "field 'imLianmai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_info_job, "field 'tvInfoJob'");
    target.tvInfoJob = finder.castView(view, R.id.tv_info_job, "field 'tvInfoJob'");
    view = finder.findRequiredView(source, R.id.btn_jb, "field 'btnJb' and method 'onClick'");
    target.btnJb = finder.castView(view, R.id.btn_jb, "field 'btnJb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imHead = null;
    target.tvTime = null;
    target.imFinsh = null;
    target.tvNick = null;
    target.tvInfo = null;
    target.linLianmai = null;
    target.btnMessage = null;
    target.btnFollw = null;
    target.imLianmai = null;
    target.tvState = null;
    target.tvInfoJob = null;
    target.btnJb = null;
  }
}
