/*
 * Declares the binding type for the item_doolbell_repory layout: an avatar image and a text view
 * held as fields, on top of ViewDataBinding. Every inflate and bind overload delegates to
 * ViewDataBinding with that layout id, using DataBindingUtil's default component unless one is
 * passed in. The resulting object is a concrete subclass that fills the two fields.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.CircleImageView;
import com.garviza.doorbell.R;

public abstract class ItemDoolbellReporyBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView text;

    /**
     * The local field count is passed straight through to ViewDataBinding; avatar and text are
     * resolved by the caller.
     */
    public ItemDoolbellReporyBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatar, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.text = text;
    }

    @NonNull
    public static ItemDoolbellReporyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDoolbellReporyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDoolbellReporyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_doolbell_repory into root and returns the binding built
        // for that layout, typed as this class.
        return ViewDataBinding.<ItemDoolbellReporyBinding>inflateInternal(inflater, R.layout.item_doolbell_repory, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemDoolbellReporyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload with no parent and attachToRoot false.
        return ViewDataBinding.<ItemDoolbellReporyBinding>inflateInternal(inflater, R.layout.item_doolbell_repory, null, false, component);
    }

    public static ItemDoolbellReporyBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component for a view that has already been inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDoolbellReporyBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for view; the result is cast
        // to this type.
        return (ItemDoolbellReporyBinding)bind(component, view, R.layout.item_doolbell_repory);
    }
}
