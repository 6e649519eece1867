/*
 * Connects LiveDataEditActivity's annotated fields to the views of its inflated layout and sends
 * clicks to the activity's single onClick method. bind looks up each required view by id, casts it
 * to the field's type and stores it on the target. Four of the views (the one that finishes the
 * screen, the cover image, the birth row and the submit button) also get a debouncing listener
 * that forwards the clicked view. unbind clears every field again, so asynchronous callbacks in
 * the activity must check a field for null before using it.
 */
package net.welnolix.hotlove.ui.room;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.welnolix.hotlove.R;

/**
 * Generic over T so that a subclass of the activity can reuse the same bindings.
 */
public class LiveDataEditActivity$$ViewBinder<T extends LiveDataEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Holds each clickable view while its listener is attached, and is reused for all four.
        View view;
        // findRequiredView throws with the given description if the id is missing from the layout,
        // so a layout without this id fails here at bind time instead of later through a null
        // field.
        view = finder.findRequiredView(source, R.id.im_finsh, "field 'imFinsh' and method 'onClick'");
        target.imFinsh = finder.castView(view, R.id.im_finsh, "field 'imFinsh'");
        // DebouncingOnClickListener drops further clicks until the main thread has run again after
        // one click, so a fast double tap, for example on the submit button, calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.imAdd = finder.castView(finder.findRequiredView(source, R.id.im_add, "field 'imAdd'"), R.id.im_add, "field 'imAdd'");
        view = finder.findRequiredView(source, R.id.im_cover, "field 'imCover' and method 'onClick'");
        target.imCover = finder.castView(view, R.id.im_cover, "field 'imCover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.edInto = finder.castView(finder.findRequiredView(source, R.id.ed_into, "field 'edInto'"), R.id.ed_into, "field 'edInto'");
        target.linTop = finder.castView(finder.findRequiredView(source, R.id.lin_top, "field 'linTop'"), R.id.lin_top, "field 'linTop'");
        target.edJob = finder.castView(finder.findRequiredView(source, R.id.ed_job, "field 'edJob'"), R.id.ed_job, "field 'edJob'");
        target.tvBirth = finder.castView(finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'"), R.id.tv_birth, "field 'tvBirth'");
        view = finder.findRequiredView(source, R.id.rela_birth, "field 'relaBirth' and method 'onClick'");
        target.relaBirth = finder.castView(view, R.id.rela_birth, "field 'relaBirth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvHeight = finder.castView(finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'"), R.id.tv_height, "field 'tvHeight'");
        target.seekHeight = finder.castView(finder.findRequiredView(source, R.id.seek_height, "field 'seekHeight'"), R.id.seek_height, "field 'seekHeight'");
        target.imBg = finder.castView(finder.findRequiredView(source, R.id.im_bg, "field 'imBg'"), R.id.im_bg, "field 'imBg'");
        view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onClick'");
        target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvChageCover = finder.castView(finder.findRequiredView(source, R.id.tv_chage_cover, "field 'tvChageCover'"), R.id.tv_chage_cover, "field 'tvChageCover'");
        target.tvSum = finder.castView(finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'"), R.id.tv_sum, "field 'tvSum'");
        target.tvAddText = finder.castView(finder.findRequiredView(source, R.id.tv_add_text, "field 'tvAddText'"), R.id.tv_add_text, "field 'tvAddText'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding every bound field is null; the room-info callback in
        // LiveDataEditActivity tests edInto for null to detect this.
        target.imFinsh = null;
        target.imAdd = null;
        target.imCover = null;
        target.edInto = null;
        target.linTop = null;
        target.edJob = null;
        target.tvBirth = null;
        target.relaBirth = null;
        target.tvHeight = null;
        target.seekHeight = null;
        target.imBg = null;
        target.btnGo = null;
        target.tvChageCover = null;
        target.tvSum = null;
        target.tvAddText = null;
    }
}
