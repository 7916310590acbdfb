/*
 * Declares the bound views and the two nullable flags of a shareable-device list row. It also
 * offers static inflate and bind factories for the recycler_item_device_share layout. Every
 * factory hands off to ViewDataBinding.inflateInternal or ViewDataBinding.bind, which build the
 * generated subclass. The setters are abstract so that the subclass can mark its dirty bits when a
 * flag changes.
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

public abstract class RecyclerItemDeviceShareBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView checkBox;
    @NonNull
    public final AppCompatImageView deviceLogo;
    @NonNull
    public final AppCompatTextView deviceAlias;
    @NonNull
    public final AppCompatTextView deviceShareNum;
    /**
     * Nullable Boolean; the subclass treats null the same as false when it picks a visibility.
     */
    @Bindable
    public Boolean checkable;
    @Bindable
    public Boolean shareable;

    public RecyclerItemDeviceShareBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageView checkBox, AppCompatImageView deviceLogo,
            AppCompatTextView deviceAlias,
            AppCompatTextView deviceShareNum) {
        // _localFieldCount is the number of observable fields the binding watches; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.deviceLogo = deviceLogo;
        this.deviceAlias = deviceAlias;
        this.deviceShareNum = deviceShareNum;
    }

    @NonNull
    public static RecyclerItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding
                .<RecyclerItemDeviceShareBinding>inflateInternal(inflater, R.layout.recycler_item_device_share, root, attachToRoot, component);
    }

    @NonNull
    public static RecyclerItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is inflated detached (root null, attachToRoot false), so no
        // parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding
                .<RecyclerItemDeviceShareBinding>inflateInternal(inflater, R.layout.recycler_item_device_share, null, false, component);
    }

    /**
     * The view must be the root of an inflated recycler_item_device_share layout.
     */
    public static RecyclerItemDeviceShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemDeviceShareBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (RecyclerItemDeviceShareBinding) ViewDataBinding
                .bind(component, view, R.layout.recycler_item_device_share);
    }

    public abstract void setCheckable(@Nullable java.lang.Boolean checkable);

    @Nullable
    public java.lang.Boolean getCheckable() {
        // Returns the last value given to the setter, or null before any call.
        return this.checkable;
    }

    public abstract void setShareable(@Nullable java.lang.Boolean shareable);

    @Nullable
    public java.lang.Boolean getShareable() {
        return this.shareable;
    }
}
