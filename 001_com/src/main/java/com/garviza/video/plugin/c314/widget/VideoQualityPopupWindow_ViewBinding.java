/*
 * Wires a VideoQualityPopupWindow to its inflated view. For each of the four row ids it looks up
 * the required view, stores it in the popup's field, and installs a debounced click listener that
 * calls the matching popup method. It keeps its own reference to each view so that unbind can
 * detach the listeners and clear both sides. unbind works once per instance; a second call throws.
 */
package com.garviza.video.plugin.c314.widget;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class VideoQualityPopupWindow_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private VideoQualityPopupWindow target;

    private View superQualityView;
    private View hdQualityView;
    private View standardQualityView;
    private View smoothQualityView;

    public VideoQualityPopupWindow_ViewBinding(final VideoQualityPopupWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is missing from source. A
        // layout that lacks one of these rows therefore fails here, rather than leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.super_quality_rl, "field 'mSuperQualityRl' and method 'clickSuper'");
        target.mSuperQualityRl = Utils.castView(view, R.id.super_quality_rl, "field 'mSuperQualityRl'", RelativeLayout.class);
        // Kept so that unbind can still remove this listener after the popup's field has been set
        // to null.
        superQualityView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so rapid taps
        // report a single choice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSuper();
            }
        });
        view = Utils.findRequiredView(source, R.id.hd_quality_rl, "field 'mHdQualityRl' and method 'clickHD'");
        target.mHdQualityRl = Utils.castView(view, R.id.hd_quality_rl, "field 'mHdQualityRl'", RelativeLayout.class);
        hdQualityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHD();
            }
        });
        view = Utils.findRequiredView(source, R.id.standard_quality_rl, "field 'mStandardQualityRl' and method 'clickStandard'");
        target.mStandardQualityRl = Utils.castView(view, R.id.standard_quality_rl, "field 'mStandardQualityRl'", RelativeLayout.class);
        standardQualityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStandard();
            }
        });
        view = Utils.findRequiredView(source, R.id.smooth_quality_rl, "field 'mSmoothQualityRl' and method 'clickSmooth'");
        target.mSmoothQualityRl = Utils.castView(view, R.id.smooth_quality_rl, "field 'mSmoothQualityRl'", RelativeLayout.class);
        smoothQualityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSmooth();
            }
        });
    }

    @Override
    public void unbind() {
        VideoQualityPopupWindow target = this.target;
        // A null target means unbind has already run.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The instance is marked unbound before anything else is cleared.
        this.target = null;

        target.mSuperQualityRl = null;
        target.mHdQualityRl = null;
        target.mStandardQualityRl = null;
        target.mSmoothQualityRl = null;

        // Removing each listener stops the row from calling back into the popup after unbinding.
        superQualityView.setOnClickListener(null);
        superQualityView = null;
        hdQualityView.setOnClickListener(null);
        hdQualityView = null;
        standardQualityView.setOnClickListener(null);
        standardQualityView = null;
        smoothQualityView.setOnClickListener(null);
        smoothQualityView = null;
    }
}
