/*
 * Gives typed access to the five named views of the recycler_item_upgrade_device layout, a device
 * row with an icon, name, version text and list title, together with a nullable checked value. The
 * static inflate and bind overloads pass that layout id to ViewDataBinding, which builds the
 * concrete binding. The constructor only stores the views, and the abstract setChecked is where a
 * subclass stores the value and schedules the update.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecyclerItemUpgradeDeviceBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView devVersion;
    @NonNull
    public final AppCompatImageView deviceIcon;
    @NonNull
    public final AppCompatTextView deviceName;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final AppCompatTextView listTitle;

    /**
     * Read back by getChecked; RecyclerItemUpgradeDeviceBindingImpl treats null as false when it
     * sets visibility.
     */
    @Bindable
    public Boolean mChecked;

    /**
     * The subclass must pass views in this order: icon, item layout, version, title, name.
     */
    public RecyclerItemUpgradeDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView deviceIcon, LinearLayout itemLayout, AppCompatTextView devVersion, AppCompatTextView listTitle, AppCompatTextView deviceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIcon = deviceIcon;
        this.itemLayout = itemLayout;
        this.devVersion = devVersion;
        this.listTitle = listTitle;
        this.deviceName = deviceName;
    }

    /**
     * An implementation that skips marking the binding dirty leaves the view showing the previous
     * value.
     */
    public abstract void setChecked(@Nullable Boolean checked);

    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }

    @NonNull
    public static RecyclerItemUpgradeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemUpgradeDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates a detached row with no parent, so no parent layout params are applied.
        return (RecyclerItemUpgradeDeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_upgrade_device, null, false, _bindingComponent);
    }

    @NonNull
    public static RecyclerItemUpgradeDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemUpgradeDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // root supplies layout params and, only when attachToRoot is true, becomes the parent.
        return (RecyclerItemUpgradeDeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_upgrade_device, root, attachToRoot, _bindingComponent);
    }

    public static RecyclerItemUpgradeDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemUpgradeDeviceBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Binds a view already inflated from recycler_item_upgrade_device; the layout id picks the
        // binding that is built.
        return (RecyclerItemUpgradeDeviceBinding) bind(_bindingComponent, view, R.layout.recycler_item_upgrade_device);
    }
}
