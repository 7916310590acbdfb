/*
 * Binds the views of the R.layout.app_activity_img_crop layout to typed fields: a CropImageView
 * and the binding of an included title bar layout. The static factories either inflate that layout
 * or attach to a view already inflated from it. Each overload that takes no binding component
 * passes DataBindingUtil.getDefaultComponent() to the overload that does.
 * AppActivityImgCropBindingImpl does the construction and the rebinding.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.velravik.ui.imagepicker.view.CropImageView;

public abstract class AppActivityImgCropBinding extends ViewDataBinding {

    @NonNull
    public final CropImageView cropImageView;

    /**
     * Holds the child binding of the included title bar layout, not a plain view, so the title
     * bar's own views are reached through it.
     */
    @NonNull
    public final LayoutCommonTitleBarBinding titleBar;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks;
     * AppActivityImgCropBindingImpl passes 1, the title bar.
     */
    public AppActivityImgCropBinding(Object _bindingComponent, View _root, int _localFieldCount, CropImageView cropImageView,
        LayoutCommonTitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropImageView = cropImageView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static AppActivityImgCropBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false the root only supplies layout parameters; with true the inflated
     * view is also added to it.
     */
    @NonNull
    public static AppActivityImgCropBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityImgCropBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AppActivityImgCropBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_img_crop, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AppActivityImgCropBinding inflateView(@NonNull LayoutInflater inflater,
                                                       @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned root is not attached to any view group.
        return (AppActivityImgCropBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_img_crop, null, false, bindingComponent);
    }

    /**
     * Works on a view already inflated from app_activity_img_crop and returns the binding for it.
     */
    public static AppActivityImgCropBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppActivityImgCropBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (AppActivityImgCropBinding)bind(bindingComponent, view, R.layout.app_activity_img_crop);
    }
}
