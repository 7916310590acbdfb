/*
 * Abstract data-binding holder for the activity_double_set_video_detection layout. It exposes the
 * layout's LinearLayout and the included title bar binding as final fields, which the generated
 * subclass fills through the constructor. Every static bind and inflate method ends in
 * ViewDataBinding.bind or inflateInternal with this layout id. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.libIPCdouble.R;

public abstract class ActivityDoubleSetVideoDetectionBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llView;
    @NonNull
    public final TitlebarBinding titlebar;

    /**
     * Receives views the subclass has already located. _localFieldCount is passed through to
     * ViewDataBinding to size its table of observed fields.
     */
    public ActivityDoubleSetVideoDetectionBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llView, TitlebarBinding titlebar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llView = llView;
        this.titlebar = titlebar;
    }

    @Deprecated
    public static ActivityDoubleSetVideoDetectionBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must be the root of
        // activity_double_set_video_detection.
        return (ActivityDoubleSetVideoDetectionBinding) ViewDataBinding.bind(component, view, R.layout.activity_double_set_video_detection);
    }

    public static ActivityDoubleSetVideoDetectionBinding bind(@NonNull View view) {
        // One-argument entry point; the default component is the only difference from the
        // deprecated overload.
        return ActivityDoubleSetVideoDetectionBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDoubleSetVideoDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityDoubleSetVideoDetectionBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleSetVideoDetectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach give a detached root, so the caller must add
        // binding.getRoot() to a hierarchy itself.
        return (ActivityDoubleSetVideoDetectionBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_double_set_video_detection, null, false, component);
    }

    @NonNull
    public static ActivityDoubleSetVideoDetectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                      boolean attachToParent) {
        // Delegates to the four-argument overload with the default component, so parent and attach
        // rules are the same there.
        return inflate(inflater, parent,
                attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleSetVideoDetectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                              boolean attachToParent, @Nullable Object component) {
        // A non-null parent supplies layout params, and attachToParent decides whether the root is
        // also added to it. With a null parent, attachToParent has no effect.
        return (ActivityDoubleSetVideoDetectionBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_double_set_video_detection, parent, attachToParent, component);
    }

}
