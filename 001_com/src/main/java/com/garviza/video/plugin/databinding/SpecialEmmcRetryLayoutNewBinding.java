package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

/**
 * Binding for special_emmc_retry_layout_new, with the views its callers use.
 */
public abstract class SpecialEmmcRetryLayoutNewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llReminder;

    @NonNull
    public final TextView sdRetryTip;

    @NonNull
    public final TextView sdRetry;

    protected SpecialEmmcRetryLayoutNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llReminder,
            TextView sdRetryTip,
            TextView sdRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llReminder = llReminder;
        this.sdRetryTip = sdRetryTip;
        this.sdRetry = sdRetry;
    }

    @NonNull
    public static SpecialEmmcRetryLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SpecialEmmcRetryLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SpecialEmmcRetryLayoutNewBinding>inflateInternal(inflater, R.layout.special_emmc_retry_layout_new, root, attachToRoot, component);
    }

    @NonNull
    public static SpecialEmmcRetryLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static SpecialEmmcRetryLayoutNewBinding bind(@NonNull View view) {
        return (SpecialEmmcRetryLayoutNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.special_emmc_retry_layout_new);
    }
}
