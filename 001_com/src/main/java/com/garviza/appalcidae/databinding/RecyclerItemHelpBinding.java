/*
 * Holds the views of a help list row and one bindable visible flag. Static factories inflate or
 * bind the recycler_item_help layout through ViewDataBinding. setVisible is abstract so that the
 * generated subclass can mark a rebind whenever the value changes.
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

public abstract class RecyclerItemHelpBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView arrowRight;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppCompatTextView itemTip;
    @NonNull
    public final AppCompatTextView itemTitle;
    @Bindable
    public boolean visible;

    public RecyclerItemHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView arrowRight, AppCompatImageView leftIcon,
            LinearLayout contentLayout, AppCompatTextView itemTip,
            AppCompatTextView itemTitle) {
        // Stores the five views found by id; the subclass decides which slot of its bindings array
        // feeds each one.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowRight = arrowRight;
        this.leftIcon = leftIcon;
        this.contentLayout = contentLayout;
        this.itemTip = itemTip;
        this.itemTitle = itemTitle;
    }

    @NonNull
    public static RecyclerItemHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the row is added to root; with a null root it is inflated
        // detached.
        return ViewDataBinding
                .<RecyclerItemHelpBinding>inflateInternal(inflater, R.layout.recycler_item_help, root, attachToRoot, component);
    }

    @NonNull
    public static RecyclerItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerItemHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding
                .<RecyclerItemHelpBinding>inflateInternal(inflater, R.layout.recycler_item_help, null, false, component);
    }

    /**
     * The view must be the root of an inflated recycler_item_help layout.
     */
    public static RecyclerItemHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemHelpBinding bind(@NonNull View view, @Nullable Object component) {
        return (RecyclerItemHelpBinding) ViewDataBinding
                .bind(component, view, R.layout.recycler_item_help);
    }

    public abstract void setVisible(boolean visible);

    public boolean getVisible() {
        // Returns the field directly, so it shows the last setVisible value even before
        // executeBindings has run.
        return this.visible;
    }
}
