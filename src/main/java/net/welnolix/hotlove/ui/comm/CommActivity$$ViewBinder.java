/*
 * Connects CommActivity's annotated fields to views in its layout and wires the confirm button.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target; unbind sets the same seven fields back to null. Only btn_sure gets a listener, and it
 * forwards to target.onClick.
 */
package net.welnolix.hotlove.ui.comm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

public class CommActivity$$ViewBinder<T extends net.welnolix.hotlove.ui.comm.CommActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing; the description string names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView converts the found view to the declared field type, e.g. TextView for tvTitle.
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
        target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
        view = finder.findRequiredView(source, R.id.lin_up_ing, "field 'linUpIng'");
        target.linUpIng = finder.castView(view, R.id.lin_up_ing, "field 'linUpIng'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
        // downloads or two logouts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.lin_content, "field 'linContent'");
        target.linContent = finder.castView(view, R.id.lin_content, "field 'linContent'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvContent = null;
        target.progress = null;
        target.tvProgress = null;
        target.linUpIng = null;
        target.btnSure = null;
        target.linContent = null;
    }
}
