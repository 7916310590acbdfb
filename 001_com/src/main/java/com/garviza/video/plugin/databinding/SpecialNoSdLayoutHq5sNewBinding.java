package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

/**
 * Binding for special_no_sd_layout_hq5s_new, with the views its callers use.
 */
public abstract class SpecialNoSdLayoutHq5sNewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgSdState;

    @NonNull
    public final TextView tvSdState;

    @NonNull
    public final TextView tvSdErrorReminder;

    @NonNull
    public final LinearLayout llReFormat;

    @NonNull
    public final TextView tvReFormat;

    protected SpecialNoSdLayoutHq5sNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgSdState,
            TextView tvSdState,
            TextView tvSdErrorReminder,
            LinearLayout llReFormat,
            TextView tvReFormat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgSdState = imgSdState;
        this.tvSdState = tvSdState;
        this.tvSdErrorReminder = tvSdErrorReminder;
        this.llReFormat = llReFormat;
        this.tvReFormat = tvReFormat;
    }

    @NonNull
    public static SpecialNoSdLayoutHq5sNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SpecialNoSdLayoutHq5sNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SpecialNoSdLayoutHq5sNewBinding>inflateInternal(inflater, R.layout.special_no_sd_layout_hq5s_new, root, attachToRoot, component);
    }

    @NonNull
    public static SpecialNoSdLayoutHq5sNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static SpecialNoSdLayoutHq5sNewBinding bind(@NonNull View view) {
        return (SpecialNoSdLayoutHq5sNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.special_no_sd_layout_hq5s_new);
    }
}
