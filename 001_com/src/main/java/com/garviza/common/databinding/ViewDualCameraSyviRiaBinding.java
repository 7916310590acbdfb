/*
 * Abstract data binding base for the view_dual_camera_screenshot_preview layout. It exposes a
 * FrameLayout and two AppCompatImageViews but no field for the root. The static factories pass
 * that layout id to ViewDataBinding.bind or inflateInternal, which return the concrete binding for
 * it. The versions without a component argument use DataBindingUtil's default component, and the
 * deprecated overloads accept one explicitly.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ViewDualCameraSyviRiaBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flDualCameraCaptureThumb;

    @NonNull
    public final AppCompatImageView image1;

    @NonNull
    public final AppCompatImageView image2;



    /**
     * The subclass passes the frame and then the two images in this order; the root view reaches
     * only the superclass.
     */
    public ViewDualCameraSyviRiaBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flDualCameraCaptureThumb = frameLayout;
        this.image1 = appCompatImageView;
        this.image2 = appCompatImageView2;
    }

    public static ViewDualCameraSyviRiaBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewDualCameraSyviRiaBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The layout id differs from the class name, so bind works only on a view inflated from
        // view_dual_camera_screenshot_preview.
        return (ViewDualCameraSyviRiaBinding) ViewDataBinding.bind(component, view, R.layout.view_dual_camera_screenshot_preview);
    }
    @NonNull
    public static ViewDualCameraSyviRiaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDualCameraSyviRiaBinding inflateInParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInParentWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewDualCameraSyviRiaBinding inflateInParentWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the root argument must be non-null for the view to be attached.
        return (ViewDualCameraSyviRiaBinding)inflateInternal(inflater, R.layout.view_dual_camera_screenshot_preview, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ViewDualCameraSyviRiaBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns an unattached binding; the caller adds getRoot to a parent.
        return (ViewDualCameraSyviRiaBinding)inflateInternal(inflater, R.layout.view_dual_camera_screenshot_preview, null, false, component);
    }
}
