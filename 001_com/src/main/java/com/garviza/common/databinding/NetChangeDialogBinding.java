/*
 * Declares the data-binding base for net_change_dialog, with a loading animation view and a status
 * TextView that the constructor assigns once. Each inflate and bind overload that takes no
 * component fills in DataBindingUtil.getDefaultComponent() and forwards to the overload that takes
 * one. That overload hands the layout ID to ViewDataBinding, which builds the concrete binding for
 * it. The returned object is whatever the data-binding library maps to this layout, cast to this
 * type.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public abstract class NetChangeDialogBinding extends ViewDataBinding {

    @NonNull
    public final HMLoadingAnimView ivNetChangeLoading;

    @NonNull
    public final TextView tvNetChangStatus;

    /**
     * _root and _localFieldCount go straight to ViewDataBinding. The count sets how many
     * observable fields the binding can track.
     */
    public NetChangeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  HMLoadingAnimView ivNetChangeLoading, TextView tvNetChangStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNetChangeLoading = ivNetChangeLoading;
        this.tvNetChangStatus = tvNetChangStatus;
    }

    @NonNull
    public static NetChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload with the default component and no parent.
        return NetChangeDialogBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NetChangeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        return NetChangeDialogBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NetChangeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable Object _bindingComponent) {
        // inflateInternal inflates R.layout.net_change_dialog into root and binds it. attachToRoot
        // is passed through, so the library does the attaching.
        return ViewDataBinding.<NetChangeDialogBinding>inflateInternal(inflater, R.layout.net_change_dialog, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static NetChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object _bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the view is returned unattached.
        return ViewDataBinding.<NetChangeDialogBinding>inflateInternal(inflater, R.layout.net_change_dialog, null, false, _bindingComponent);
    }

    public static NetChangeDialogBinding bind(@NonNull View view) {
        return NetChangeDialogBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NetChangeDialogBinding bind(@NonNull View view,
                                              @Nullable Object _bindingComponent) {
        // Binds an already inflated view. The layout ID tells the library which binding to build,
        // and the cast fails if the binding it maps is not of this type.
        return (NetChangeDialogBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.net_change_dialog);
    }
}
