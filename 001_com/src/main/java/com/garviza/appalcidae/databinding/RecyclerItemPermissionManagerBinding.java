/*
 * Declares the bound views of a permission row, including a SwitchButton, plus one nullable
 * checked flag. It provides inflate and bind factories for the recycler_item_permission_manager
 * layout. The factories hand off to ViewDataBinding, and setChecked is left abstract so that the
 * generated subclass can mark its dirty bit.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class RecyclerItemPermissionManagerBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView deviceIcon;
    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final AppCompatTextView deviceAlias;
    @Bindable
    public Boolean checked;

    public RecyclerItemPermissionManagerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageView deviceIcon, SwitchButton switchButton,
            AppCompatTextView deviceAlias) {
        // The views are set once here and cannot be reassigned, since the fields are final.
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIcon = deviceIcon;
        this.switchButton = switchButton;
        this.deviceAlias = deviceAlias;
    }

    @NonNull
    public static RecyclerItemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates under root using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component argument may be null; the layout id fixes which binding class is built.
        return ViewDataBinding
                .<RecyclerItemPermissionManagerBinding>inflateInternal(inflater, R.layout.recycler_item_permission_manager, root, attachToRoot, component);
    }

    @NonNull
    public static RecyclerItemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the row is inflated detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding
                .<RecyclerItemPermissionManagerBinding>inflateInternal(inflater, R.layout.recycler_item_permission_manager, null, false, component);
    }

    public static RecyclerItemPermissionManagerBinding bind(@NonNull View view) {
        // The view must be the root of an inflated recycler_item_permission_manager layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemPermissionManagerBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (RecyclerItemPermissionManagerBinding) ViewDataBinding
                .bind(component, view, R.layout.recycler_item_permission_manager);
    }

    public abstract void setChecked(@Nullable java.lang.Boolean checked);

    @Nullable
    public java.lang.Boolean getChecked() {
        // Null before any setChecked call or after setChecked(null).
        return this.checked;
    }
}
