/*
 * Binds VideoQualityActivity's title and four quality check icons to their views, and wires the
 * smooth, standard, HD and super rows and the back arrow to the activity's click methods. The
 * constructor does every lookup. unbind, which may run only once, nulls the activity's view fields
 * and removes each stored listener.
 */
package com.zendanor.video.settings.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class VideoQualityActivity_ViewBinding implements Unbinder {
    private VideoQualityActivity target;

    /**
     * The clicked views are held so that unbind can remove their listeners later.
     */
    private View smoothView;
    private View standardView;
    private View hdView;
    private View superView;
    private View backView;

    public VideoQualityActivity_ViewBinding(VideoQualityActivity target) {
        // Must run after setContentView, because the lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public VideoQualityActivity_ViewBinding(final VideoQualityActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
        // findRequiredViewAsType throws if the id is absent or the view is not an ImageView.
        target.imgSmooth = Utils.findRequiredViewAsType(source, R.id.img_smooth, "field 'imgSmooth'", ImageView.class);
        target.imgStandard = Utils.findRequiredViewAsType(source, R.id.img_standard, "field 'imgStandard'", ImageView.class);
        target.imgHd = Utils.findRequiredViewAsType(source, R.id.img_hd, "field 'imgHd'", ImageView.class);
        target.imgSuper = Utils.findRequiredViewAsType(source, R.id.img_super, "field 'imgSuper'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.smooth_rl, "method 'onClickSmooth'");
        smoothView = view;
        // The debounced listener ignores a second tap until the main thread runs again, so a fast
        // double tap sends one setVideoQuality.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSmooth();
            }
        });
        view = Utils.findRequiredView(source, R.id.standard_rl, "method 'onClickStandard'");
        standardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickStandard();
            }
        });
        view = Utils.findRequiredView(source, R.id.hd_rl, "method 'onClickHD'");
        hdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickHD();
            }
        });
        view = Utils.findRequiredView(source, R.id.super_rl, "method 'onClickSuper'");
        superView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSuper();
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
        VideoQualityActivity target = this.target;
        // A second unbind throws here instead of reaching the null fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to the views.
        target.titleTv = null;
        target.imgSmooth = null;
        target.imgStandard = null;
        target.imgHd = null;
        target.imgSuper = null;

        // Each listener is removed before its reference is dropped, so a late click cannot reach
        // the activity.
        smoothView.setOnClickListener(null);
        smoothView = null;
        standardView.setOnClickListener(null);
        standardView = null;
        hdView.setOnClickListener(null);
        hdView = null;
        superView.setOnClickListener(null);
        superView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
