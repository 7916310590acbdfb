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
 * Binding for activity_playback, with the views its callers use.
 */
public abstract class ActivityPlaybackBinding extends ViewDataBinding {
    protected ActivityPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPlaybackBinding>inflateInternal(inflater, R.layout.activity_playback, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPlaybackBinding bind(@NonNull View view) {
        return (ActivityPlaybackBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_playback);
    }
}
