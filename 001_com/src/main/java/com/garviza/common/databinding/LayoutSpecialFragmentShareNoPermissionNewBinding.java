/*
 * Declares the icon and title view fields of layout_special_fragment_share_no_permission_new and
 * the static factory methods that create them through the data binding library. Every inflate and
 * bind overload reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id and casts the result to this type. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

/**
 * Layout variables
 * (none)
 *
 * Included Layouts
 * (none)
 */
public abstract class LayoutSpecialFragmentShareNoPermissionNewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    /**
     * The subclass supplies both views and a local field count; the fields keep exactly those
     * references.
     */
    public LayoutSpecialFragmentShareNoPermissionNewBinding(Object _bindingComponent, View _root,
                                                            int _localFieldCount, ImageView iconImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @NonNull
    public static LayoutSpecialFragmentShareNoPermissionNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSpecialFragmentShareNoPermissionNewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attachment, so the caller must add the returned root to a view tree
        // itself.
        return (LayoutSpecialFragmentShareNoPermissionNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_special_fragment_share_no_permission_new, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LayoutSpecialFragmentShareNoPermissionNewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // When root is given, it supplies layout parameters, and it receives the views if
        // attachToRoot is true.
        return (LayoutSpecialFragmentShareNoPermissionNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_special_fragment_share_no_permission_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSpecialFragmentShareNoPermissionNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects view to be the root of this layout and binds it with the default component.
     */
    public static LayoutSpecialFragmentShareNoPermissionNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSpecialFragmentShareNoPermissionNewBinding bind(@NonNull View view,
                                                                        @Nullable Object bindingComponent) {
        return (LayoutSpecialFragmentShareNoPermissionNewBinding)bind(bindingComponent, view, R.layout.layout_special_fragment_share_no_permission_new);
    }
}
