/*
 * Holds typed references to nineteen views of the activity_electronic_fence layout, among them a
 * CropRectView, a GestureView, a constraint Group, an image view, two frames, top and bottom
 * ConstraintLayouts, a fence bar, a bottom bar, three icons and six labels. The abstract class
 * only stores what its constructor receives; a subclass finds the views. Every static inflate and
 * bind path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_electronic_fence. The short overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.ui.CropRectView;
import com.garviza.ui.GestureView;

public abstract class ActivityElectronicFenceBinding extends ViewDataBinding {
    @NonNull
    public final CropRectView cropRectView;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final FrameLayout flOverlay;
    @NonNull
    public final GestureView gestureView;
    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so hiding it
     * hides all of them together.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final AppCompatImageView ivIcon1;
    @NonNull
    public final AppCompatImageView ivIcon2;
    @NonNull
    public final AppCompatImageView ivIcon3;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ConstraintLayout clTop;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final RelativeLayout rlFenceBar;
    @NonNull
    public final LinearLayout llBottomBar;
    @NonNull
    public final AppCompatTextView tvLabel1;
    @NonNull
    public final AppCompatTextView tvLabel2;
    @NonNull
    public final AppCompatTextView tvLabel3;
    @NonNull
    public final AppCompatTextView tvLabel4;
    @NonNull
    public final AppCompatTextView tvLabel5;
    @NonNull
    public final AppCompatTextView tvLabel6;

    /**
     * _localFieldCount is handed to ViewDataBinding as the number of observable fields watched.
     * Several neighbouring parameters share a type: three icons, six labels, two frames and two
     * ConstraintLayouts. A swapped argument therefore still compiles, but silently stores a view
     * in the wrong field, so a subclass must keep this exact order.
     */
    public ActivityElectronicFenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          CropRectView cropRectView, FrameLayout flContainer, FrameLayout flOverlay,
                                          GestureView gestureView, Group group,
                                          AppCompatImageView ivIcon1, AppCompatImageView ivIcon2,
                                          AppCompatImageView ivIcon3, ImageView ivImage,
                                          ConstraintLayout clTop, ConstraintLayout clBottom,
                                          RelativeLayout rlFenceBar, LinearLayout llBottomBar,
                                          AppCompatTextView tvLabel1, AppCompatTextView tvLabel2,
                                          AppCompatTextView tvLabel3, AppCompatTextView tvLabel4,
                                          AppCompatTextView tvLabel5, AppCompatTextView tvLabel6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropRectView = cropRectView;
        this.flContainer = flContainer;
        this.flOverlay = flOverlay;
        this.gestureView = gestureView;
        this.group = group;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivImage = ivImage;
        this.clTop = clTop;
        this.clBottom = clBottom;
        this.rlFenceBar = rlFenceBar;
        this.llBottomBar = llBottomBar;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.tvLabel6 = tvLabel6;
    }

    @NonNull
    public static ActivityElectronicFenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityElectronicFenceBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityElectronicFenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityElectronicFenceBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_electronic_fence and returns the binding
        // built for that layout, typed as this class.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_electronic_fence, root, attachToRoot,
                component);
    }

    @Deprecated
    @NonNull
    public static ActivityElectronicFenceBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // Same path as the overload above, but with no parent and no attaching.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_electronic_fence, null, false,
                component);
    }

    @Deprecated
    public static ActivityElectronicFenceBinding bind(@NonNull View view,
                                                      @Nullable Object component) {
        // The result is cast to this class, so the view must come from this layout.
        return (ActivityElectronicFenceBinding) ViewDataBinding.bind(component, view, R.layout.activity_electronic_fence);
    }
}
