package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;
import com.garviza.widgets.HmTextView;

/**
 * Binding for layout_live_video_fragment_center_menu. Fields come in five sets, First to Fifth,
 * with one ImageView, LinearLayout, RelativeLayout and HmTextView in each set.
 */
public abstract class LayoutLiveVideoFragmentCenterMenuBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final ImageView ivFourth;
    @NonNull
    public final ImageView ivFifth;
    @NonNull
    public final LinearLayout llFirst;
    @NonNull
    public final LinearLayout llSecond;
    @NonNull
    public final LinearLayout llThird;
    @NonNull
    public final LinearLayout llFourth;
    @NonNull
    public final LinearLayout llFifth;
    @NonNull
    public final RelativeLayout rlFirst;
    @NonNull
    public final RelativeLayout rlSecond;
    @NonNull
    public final RelativeLayout rlThird;
    @NonNull
    public final RelativeLayout rlFourth;
    @NonNull
    public final RelativeLayout rlFifth;
    @NonNull
    public final HmTextView tvFirst;
    @NonNull
    public final HmTextView tvSecond;
    @NonNull
    public final HmTextView tvThird;
    @NonNull
    public final HmTextView tvFourth;
    @NonNull
    public final HmTextView tvFifth;

    /**
     * Parameters are grouped by view type, not by set: all five ImageViews first, then
     * LinearLayouts, RelativeLayouts and HmTextViews. Any caller must pass them in that order.
     */
    public LayoutLiveVideoFragmentCenterMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivFirst, ImageView ivSecond,
            ImageView ivThird, ImageView ivFourth, ImageView ivFifth, LinearLayout llFirst,
            LinearLayout llSecond, LinearLayout llThird, LinearLayout llFourth,
            LinearLayout llFifth, RelativeLayout rlFirst, RelativeLayout rlSecond,
            RelativeLayout rlThird, RelativeLayout rlFourth, RelativeLayout rlFifth,
            HmTextView tvFirst, HmTextView tvSecond, HmTextView tvThird,
            HmTextView tvFourth, HmTextView tvFifth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.ivFourth = ivFourth;
        this.ivFifth = ivFifth;
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.llThird = llThird;
        this.llFourth = llFourth;
        this.llFifth = llFifth;
        this.rlFirst = rlFirst;
        this.rlSecond = rlSecond;
        this.rlThird = rlThird;
        this.rlFourth = rlFourth;
        this.rlFifth = rlFifth;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
    }

    @NonNull
    public static LayoutLiveVideoFragmentCenterMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutLiveVideoFragmentCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast holds only because the mapper builds this class for this layout id.
        return (LayoutLiveVideoFragmentCenterMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_live_video_fragment_center_menu, null, false, component);
    }

    @Deprecated
    @NonNull
    public static LayoutLiveVideoFragmentCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToParent, @Nullable Object component) {
        return (LayoutLiveVideoFragmentCenterMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_live_video_fragment_center_menu, root, attachToParent, component);
    }

    @NonNull
    public static LayoutLiveVideoFragmentCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToParent) {
        // If attachToParent is true, root must be non-null.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutLiveVideoFragmentCenterMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLiveVideoFragmentCenterMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root inflated from layout_live_video_fragment_center_menu, because the
        // layout id is what selects this binding class.
        return (LayoutLiveVideoFragmentCenterMenuBinding)ViewDataBinding.bind(component, view, R.layout.layout_live_video_fragment_center_menu);
    }
}
