/*
 * Abstract data-binding holder for control_view_panorama_v2. It exposes two PanoramaImageView
 * fields, a primary and a secondary one, which the generated subclass passes in through the
 * constructor. Every factory ends in ViewDataBinding.bind or inflateInternal with this layout id.
 * The non-deprecated ones supply DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.PanoramaImageView;
import com.garviza.libIPCdouble.R;

/**
 * 全景视图控制view
 */
public abstract class ControlViewPanoramaV2Binding extends ViewDataBinding {

    @NonNull
    public final PanoramaImageView panoramaPrimary;
    @NonNull
    public final PanoramaImageView panoramaSecondary;

    /**
     * Both views share a type, so the argument order alone decides which one becomes
     * panoramaPrimary.
     */
    public ControlViewPanoramaV2Binding(Object _bindingComponent, View _root, int _localFieldCount, PanoramaImageView panoramaPrimary, PanoramaImageView panoramaSecondary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.panoramaPrimary = panoramaPrimary;
        this.panoramaSecondary = panoramaSecondary;
    }

    @Deprecated
    public static ControlViewPanoramaV2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the view to be the root of control_view_panorama_v2.
        return (ControlViewPanoramaV2Binding) ViewDataBinding.bind(component, view, R.layout.control_view_panorama_v2);
    }

    public static ControlViewPanoramaV2Binding bindDefault(@NonNull View view) {
        // One-argument entry point that uses the default component.
        return ControlViewPanoramaV2Binding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ControlViewPanoramaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach give a detached root that the caller must add to a
        // hierarchy.
        return (ControlViewPanoramaV2Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.control_view_panorama_v2, null, false, component);
    }

    @NonNull
    public static ControlViewPanoramaV2Binding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
        // Supplies the default component and delegates to the four-argument variant.
        return inflateWithParentAndComponent(inflater, parent,
                attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ControlViewPanoramaV2Binding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                          boolean attachToParent, @Nullable Object component) {
        // A non-null parent supplies layout params, and attachToParent decides whether the root is
        // added to it. With a null parent, attachToParent has no effect.
        return (ControlViewPanoramaV2Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.control_view_panorama_v2, parent, attachToParent, component);
    }

    @NonNull
    public static ControlViewPanoramaV2Binding inflateDefault(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated two-argument inflate with the default component, so the
        // returned root is unattached.
        return ControlViewPanoramaV2Binding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

}
