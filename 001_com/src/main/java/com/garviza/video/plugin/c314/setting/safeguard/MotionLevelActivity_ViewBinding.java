/*
 * Wires MotionLevelActivity to its layout in the ButterKnife style. The constructor looks up the
 * four check-mark images and the six clickable views by id, assigns the images to the activity's
 * fields, and attaches listeners that call the matching handler. The clickable views are kept in
 * fields only so that unbind can detach their listeners later. unbind clears the activity's view
 * fields and those listeners, and it may run only once; a second call throws.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MotionLevelActivity_ViewBinding implements Unbinder {
    private MotionLevelActivity target;

    private View backView;
    private View closeView;
    private View lowView;
    private View mediumView;
    private View highView;
    private View ensureView;

    public MotionLevelActivity_ViewBinding(MotionLevelActivity target) {
        // Uses the window's decor view as the root, so this must run after setContentView or every
        // lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public MotionLevelActivity_ViewBinding(final MotionLevelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, and
        // the quoted text names the field in that error.
        target.imgCloseSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_close_cb, "field 'imgCloseSelect'", ImageView.class);
        target.imgLowSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_low_cb, "field 'imgLowSelect'", ImageView.class);
        target.imgMediumSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_medium_cb, "field 'imgMediumSelect'", ImageView.class);
        target.imgHighSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_high_cb, "field 'imgHighSelect'", ImageView.class);
        // The one local is reused for each clickable view, and the field assignment that follows
        // keeps each view reachable for unbind.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
        backView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any such listener
        // until a posted reset runs. A fast double tap, or back and ensure pressed together,
        // therefore leads to a single handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_level_close_rl, "method 'onClickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_level_low_rl, "method 'onClickLow'");
        lowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLow();
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_level_medium_rl, "method 'onClickMedium'");
        mediumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMedium();
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_level_high_rl, "method 'onClickHigh'");
        highView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHigh();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_ensure, "method 'onClickEsure'");
        ensureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEsure();
            }
        });
    }

    @Override
    public void unbind() {
        MotionLevelActivity target = this.target;
        // The target reference doubles as the bound flag: null means unbind already ran. It is
        // cleared before the remaining steps, so a repeated call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgCloseSelect = null;
        target.imgLowSelect = null;
        target.imgMediumSelect = null;
        target.imgHighSelect = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, so the views
        // no longer keep it alive.
        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        lowView.setOnClickListener(null);
        lowView = null;
        mediumView.setOnClickListener(null);
        mediumView = null;
        highView.setOnClickListener(null);
        highView = null;
        ensureView.setOnClickListener(null);
        ensureView = null;
    }
}
