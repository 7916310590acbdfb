package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

/**
 * Binding for layout_special_fragment_service_and_guard_new, with the views its callers use.
 */
public abstract class LayoutSpecialFragmentServiceAndGuardNewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlCloudJump;

    @NonNull
    public final RelativeLayout rlEmmcJump;

    @NonNull
    public final ImageView iconEmmcJump;

    @NonNull
    public final TextView tvEmmcStorage;

    @NonNull
    public final RelativeLayout rlGuardJump;

    @NonNull
    public final ImageView iconGuardJump;

    protected LayoutSpecialFragmentServiceAndGuardNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlCloudJump,
            RelativeLayout rlEmmcJump,
            ImageView iconEmmcJump,
            TextView tvEmmcStorage,
            RelativeLayout rlGuardJump,
            ImageView iconGuardJump) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlCloudJump = rlCloudJump;
        this.rlEmmcJump = rlEmmcJump;
        this.iconEmmcJump = iconEmmcJump;
        this.tvEmmcStorage = tvEmmcStorage;
        this.rlGuardJump = rlGuardJump;
        this.iconGuardJump = iconGuardJump;
    }

    @NonNull
    public static LayoutSpecialFragmentServiceAndGuardNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutSpecialFragmentServiceAndGuardNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutSpecialFragmentServiceAndGuardNewBinding>inflateInternal(inflater, R.layout.layout_special_fragment_service_and_guard_new, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutSpecialFragmentServiceAndGuardNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutSpecialFragmentServiceAndGuardNewBinding bind(@NonNull View view) {
        return (LayoutSpecialFragmentServiceAndGuardNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_special_fragment_service_and_guard_new);
    }
}
