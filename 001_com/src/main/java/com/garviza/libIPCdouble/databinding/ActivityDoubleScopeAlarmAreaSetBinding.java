/*
 * Holds typed references to the twenty views of the activity_double_scope_alarm_area_set layout,
 * including two CropRectView fields and two GestureView fields numbered 1 and 2, a FrameLayout
 * player container, and several text and image views. The class declares no bindable variable, so
 * it only exposes views. Instances come from the inflate overloads, which all end in
 * inflateInternal with that layout id, or from bind on a view already inflated from that layout.
 * Overloads without a component argument use DataBindingUtil's default component.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;
import com.garviza.ui.CropRectView;
import com.garviza.ui.GestureView;

/**
 * The fields are final and set once by the constructor; the subclass decides which inflated view
 * fills each one.
 */
public abstract class ActivityDoubleScopeAlarmAreaSetBinding extends ViewDataBinding {

    @NonNull
    public final com.garviza.ui.CropRectView cropRectView1;

    @NonNull
    public final com.garviza.ui.CropRectView cropRectView2;

    @NonNull
    public final FrameLayout flPlayerContainer;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout flRegionOverlay;

    @NonNull
    public final com.garviza.ui.GestureView gestureView1;

    @NonNull
    public final com.garviza.ui.GestureView gestureView2;

    @NonNull
    public final AppCompatImageView imgTitleRightConfirm;

    @NonNull
    public final AppCompatImageView imgTitleRightRefresh;

    @NonNull
    public final AppCompatImageView imgTitlebarLeft;

    @NonNull
    public final LinearLayout llDectTips;

    @NonNull
    public final ConstraintLayout reactiveMainBody;

    @NonNull
    public final RelativeLayout rlRegion1;

    @NonNull
    public final RelativeLayout rlRegion2;

    @NonNull
    public final RelativeLayout rlTitleBar;

    @NonNull
    public final AppCompatTextView tvInstructionsTitle;

    @NonNull
    public final AppCompatTextView tvTip1;

    @NonNull
    public final AppCompatTextView tvTip2;

    @NonNull
    public final AppCompatTextView tvTip3;

    @NonNull
    public final AppCompatTextView tvTip4;

    @NonNull
    public final AppCompatTextView tvTitlebarTitle;

    /**
     * Parameters arrive in the same order the fields are declared; _localFieldCount is the number
     * of observable fields the subclass watches.
     */
    public ActivityDoubleScopeAlarmAreaSetBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CropRectView cropRectView1, CropRectView cropRectView2,
        FrameLayout flPlayerContainer, ConstraintLayout flRegionOverlay,
        GestureView gestureView1, GestureView gestureView2, AppCompatImageView imgTitleRightConfirm,
        AppCompatImageView imgTitleRightRefresh, AppCompatImageView imgTitlebarLeft,
        LinearLayout llDectTips, ConstraintLayout reactiveMainBody,
        RelativeLayout rlRegion1, RelativeLayout rlRegion2, RelativeLayout rlTitleBar,
        AppCompatTextView tvInstructionsTitle, AppCompatTextView tvTip1, AppCompatTextView tvTip2,
        AppCompatTextView tvTip3, AppCompatTextView tvTip4, AppCompatTextView tvTitlebarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropRectView1 = cropRectView1;
        this.cropRectView2 = cropRectView2;
        this.flPlayerContainer = flPlayerContainer;
        this.flRegionOverlay = flRegionOverlay;
        this.gestureView1 = gestureView1;
        this.gestureView2 = gestureView2;
        this.imgTitleRightConfirm = imgTitleRightConfirm;
        this.imgTitleRightRefresh = imgTitleRightRefresh;
        this.imgTitlebarLeft = imgTitlebarLeft;
        this.llDectTips = llDectTips;
        this.reactiveMainBody = reactiveMainBody;
        this.rlRegion1 = rlRegion1;
        this.rlRegion2 = rlRegion2;
        this.rlTitleBar = rlTitleBar;
        this.tvInstructionsTitle = tvInstructionsTitle;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
        this.tvTip4 = tvTip4;
        this.tvTitlebarTitle = tvTitlebarTitle;
    }

    @NonNull
    public static ActivityDoubleScopeAlarmAreaSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: resolves to inflateInternal with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDoubleScopeAlarmAreaSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the new tree to root only when attachToRoot is true; otherwise root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleScopeAlarmAreaSetBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component
    ) {
        // Every inflate path ends here with the fixed layout id.
        return inflateInternal(inflater, R.layout.activity_double_scope_alarm_area_set, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleScopeAlarmAreaSetBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        return inflateInternal(inflater, com.garviza.libIPCdouble.R.layout.activity_double_scope_alarm_area_set, null, false, component);
    }

    public static ActivityDoubleScopeAlarmAreaSetBinding bind(@NonNull View view) {
        // Wraps a view that was inflated elsewhere from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDoubleScopeAlarmAreaSetBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the general ViewDataBinding returned by the base-class bind to this type.
        return (ActivityDoubleScopeAlarmAreaSetBinding)bind(component, view, com.garviza.libIPCdouble.R.layout.activity_double_scope_alarm_area_set);
    }
}
