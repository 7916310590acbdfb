/*
 * Abstract data-binding class for the device-offline tip layout. It exposes its single text view
 * as a public field and provides static inflate and bind factories. Overloads without a component
 * delegate to those that take DataBindingUtil's default component, and the generated subclass
 * provides the view.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

public abstract class LayoutTipsOfflineBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDevOffline;

    /**
     * The text view comes from the subclass, which finds it by id in the inflated layout.
     */
    protected LayoutTipsOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvDevOffline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDevOffline = tvDevOffline;
    }

    @NonNull
    public static LayoutTipsOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutTipsOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTipsOfflineBinding>inflateInternal(inflater, R.layout.layout_tips_offline, root, attachToRoot, component);
    }

    /**
     * With no parent given, the inflated root is not attached and gets no parent layout params.
     */
    @NonNull
    public static LayoutTipsOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutTipsOfflineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LayoutTipsOfflineBinding>inflateInternal(inflater, R.layout.layout_tips_offline, null, false, component);
    }

    public static LayoutTipsOfflineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTipsOfflineBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the view to come from the offline tip layout; any other layout would
        // give a binding of another type.
        return (LayoutTipsOfflineBinding)bind(component, view, R.layout.layout_tips_offline);
    }
}
