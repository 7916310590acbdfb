package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

/**
 * Binding for activity_web_view_load, with the views its callers use.
 */
public abstract class ActivityWebViewLoadBinding extends ViewDataBinding {
    protected ActivityWebViewLoadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityWebViewLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWebViewLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWebViewLoadBinding>inflateInternal(inflater, R.layout.activity_web_view_load, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWebViewLoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWebViewLoadBinding bind(@NonNull View view) {
        return (ActivityWebViewLoadBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_web_view_load);
    }
}
