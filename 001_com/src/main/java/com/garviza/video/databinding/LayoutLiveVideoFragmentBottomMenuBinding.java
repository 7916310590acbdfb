/*
 * Declares the typed fields for the bottom menu layout and the static entry points that create a
 * binding for it through the data binding runtime. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.layout_live_video_fragment_bottom_menu. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the instance comes back from
 * the runtime and is cast to this type.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding;
import com.garviza.common.view.ViewPagerForScrollView;
import com.garviza.video.R;

/**
 * Fields are filled once through the constructor by a subclass. shareNoPermissionBinding is a
 * nested binding for an included layout rather than a view.
 */
public abstract class LayoutLiveVideoFragmentBottomMenuBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox btnMiriZo;
    @NonNull
    public final CheckBox btnPanorama;
    @NonNull
    public final CheckBox btnPsp;
    @NonNull
    public final CheckBox btnPtz;
    @NonNull
    public final View miriZoFrag;
    @NonNull
    public final LinearLayout controlLayout;
    @NonNull
    public final View panoramaFrag;
    @NonNull
    public final View pspFrag;
    @NonNull
    public final View ptzFrag;
    @NonNull
    public final LinearLayout rlFragChange;
    @NonNull
    public final LayoutSpecialFragmentShareNoPermissionNewBinding shareNoPermissionBinding;
    @NonNull
    public final LinearLayout miriZoLayout;
    @NonNull
    public final LinearLayout panoramaLayout;
    @NonNull
    public final LinearLayout pspLayout;
    @NonNull
    public final LinearLayout ptzLayout;
    @NonNull
    public final ViewPagerForScrollView viewPager;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to track; the subclass
     * passes 1, for the included binding.
     */
    public LayoutLiveVideoFragmentBottomMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox btnMiriZo, CheckBox btnPanorama,
            CheckBox btnPsp, CheckBox btnPtz, View miriZoFrag, LinearLayout controlLayout,
            View panoramaFrag, View pspFrag, View ptzFrag, LinearLayout rlFragChange,
            LayoutSpecialFragmentShareNoPermissionNewBinding shareNoPermissionBinding,
            LinearLayout miriZoLayout, LinearLayout panoramaLayout, LinearLayout pspLayout,
            LinearLayout ptzLayout, ViewPagerForScrollView viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMiriZo = btnMiriZo;
        this.btnPanorama = btnPanorama;
        this.btnPsp = btnPsp;
        this.btnPtz = btnPtz;
        this.miriZoFrag = miriZoFrag;
        this.controlLayout = controlLayout;
        this.panoramaFrag = panoramaFrag;
        this.pspFrag = pspFrag;
        this.ptzFrag = ptzFrag;
        this.rlFragChange = rlFragChange;
        this.shareNoPermissionBinding = shareNoPermissionBinding;
        this.miriZoLayout = miriZoLayout;
        this.panoramaLayout = panoramaLayout;
        this.pspLayout = pspLayout;
        this.ptzLayout = ptzLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static LayoutLiveVideoFragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: there is no parent and no attach, so the root's XML layout parameters
        // are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutLiveVideoFragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast holds only if the runtime maps this layout resource to a subclass of this type.
        return (LayoutLiveVideoFragmentBottomMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_live_video_fragment_bottom_menu, null, false, component);
    }

    @Deprecated
    @NonNull
    public static LayoutLiveVideoFragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToParent, @Nullable Object component) {
        // attachToParent is passed on to the inflation, so with a non-null root the new tree is
        // added to it by the runtime, not here.
        return (LayoutLiveVideoFragmentBottomMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_live_video_fragment_bottom_menu, root, attachToParent, component);
    }

    @NonNull
    public static LayoutLiveVideoFragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutLiveVideoFragmentBottomMenuBinding bind(@NonNull View view) {
        // Wraps an existing view tree instead of inflating one; view is expected to be the root
        // inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLiveVideoFragmentBottomMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID tells the runtime which binding to build for the view.
        return (LayoutLiveVideoFragmentBottomMenuBinding)ViewDataBinding.bind(component, view, R.layout.layout_live_video_fragment_bottom_menu);
    }
}
