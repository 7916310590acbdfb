/*
 * Binds FrameSettingActivity's title, quality and flip labels to their views, and routes clicks on
 * the quality row, the flip row and the back arrow to the matching activity methods. The
 * constructor does every lookup and sets every listener. unbind reverses this once, clearing the
 * activity's fields and each listener.
 */
package com.zendanor.video.settings.frame;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class FrameSettingActivity_ViewBinding implements Unbinder {
    private FrameSettingActivity target;

    /**
     * The clicked views are kept only so that unbind can remove their listeners.
     */
    private View videoQualityView;
    private View flipView;
    private View backView;

    public FrameSettingActivity_ViewBinding(FrameSettingActivity target) {
        // Uses the window's decor view as the lookup root, so it must run after setContentView or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public FrameSettingActivity_ViewBinding(final FrameSettingActivity target, View source) {
        this.target = target;

        View view;
        // If a required view is missing from the layout or has another type, the lookup throws
        // instead of leaving the field null.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
        target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality_value, "field 'tvQuality'", TextView.class);
        target.tvFlip = Utils.findRequiredViewAsType(source, R.id.tv_flip_value, "field 'tvFlip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.video_quality_rl, "method 'onClickFrame'");
        videoQualityView = view;
        // The debouncing listener drops a repeat tap until the main thread has run again, so a
        // double tap does not open the child screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFrame();
            }
        });
        view = Utils.findRequiredView(source, R.id.flip_rl, "method 'onClickFlip'");
        flipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFlip();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        FrameSettingActivity target = this.target;
        // Reads target first, so a second unbind throws instead of reaching the null fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.tvQuality = null;
        target.tvFlip = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // calls into the activity.
        videoQualityView.setOnClickListener(null);
        videoQualityView = null;
        flipView.setOnClickListener(null);
        flipView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
