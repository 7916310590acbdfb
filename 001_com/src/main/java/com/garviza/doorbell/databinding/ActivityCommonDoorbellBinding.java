/*
 * Declares the three views of activity_common_doorbell over the data binding base class: a
 * LinearLayout root, a RelativeLayout home container and a DeviceInitErrorView. All inflate and
 * bind overloads reach ViewDataBinding with this layout id, and those without a component argument
 * take DataBindingUtil's default one. Instances come from a concrete subclass such as
 * ActivityCommonDoorbellBindingImpl, which supplies the views in constructor order.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.DeviceInitErrorView;
import com.garviza.doorbell.R;

public abstract class ActivityCommonDoorbellBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout homeContainer;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final DeviceInitErrorView errorView;

    /**
     * The three views follow the base-class arguments in the order error view, home container,
     * root, and subclasses must keep that order.
     */
    public ActivityCommonDoorbellBinding(Object _bindingComponent, View _root,
            int _localFieldCount, DeviceInitErrorView errorView, RelativeLayout homeContainer,
            LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.homeContainer = homeContainer;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ActivityCommonDoorbellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCommonDoorbellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the library associates this layout id with a subclass of this
        // type.
        return (ActivityCommonDoorbellBinding) ViewDataBinding.<ActivityCommonDoorbellBinding>inflateInternal(inflater, R.layout.activity_common_doorbell, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCommonDoorbellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCommonDoorbellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityCommonDoorbellBinding) ViewDataBinding.<ActivityCommonDoorbellBinding>inflateInternal(inflater, R.layout.activity_common_doorbell, null, false, component);
    }

    public static ActivityCommonDoorbellBinding bind(@NonNull View view) {
        // The view must be the root of this layout so the library can identify it by layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCommonDoorbellBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityCommonDoorbellBinding) ViewDataBinding.<ActivityCommonDoorbellBinding>bind(component, view, R.layout.activity_common_doorbell);
    }
}
