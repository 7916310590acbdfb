/*
 * Gives typed access to a setting row's icon and title views and holds two nullable Boolean
 * bindable flags, showDivider and showIcon. A subclass implements the setters so that each change
 * updates the row. The static inflate overloads create the row from its layout resource, and the
 * bindView overloads wrap an existing root. The shorter overloads pass the default binding
 * component on to the longer ones.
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

public abstract class RecyclerItemSettingNormalBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView title;
    /**
     * The field is boxed and may be null; the subclass treats null as false when it works out
     * visibility. The field is public, but writing it directly skips the rebind, so changes should
     * go through setShowDivider.
     */
    @Bindable
    public Boolean showDivider;

    /**
     * Same rules as showDivider. Change it only through setShowIcon so that the icon's visibility
     * is recomputed.
     */
    @Bindable
    public Boolean showIcon;

    /**
     * The subclass passes slot 3 as icon and slot 4 as title, so this parameter order must stay in
     * step with those casts.
     */
    public RecyclerItemSettingNormalBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageView icon, AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setShowDivider(@Nullable Boolean showDivider);

    @Nullable
    public Boolean getShowDivider() {
        return showDivider;
    }

    public abstract void setShowIcon(@Nullable Boolean showIcon);

    @Nullable
    public Boolean getShowIcon() {
        return showIcon;
    }

    @NonNull
    public static RecyclerItemSettingNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerItemSettingNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent, so the root gets no container layout params.
        return (RecyclerItemSettingNormalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_setting_normal, null, false, bindingComponent);
    }

    @NonNull
    public static RecyclerItemSettingNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Lets a list pass its parent for layout params while the container attaches the view
        // itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerItemSettingNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RecyclerItemSettingNormalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_setting_normal, root, attachToRoot, bindingComponent);
    }

    public static RecyclerItemSettingNormalBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemSettingNormalBinding bindView(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be this layout's root, and the cast relies on the layout id resolving to
        // this binding type.
        return (RecyclerItemSettingNormalBinding)bind(bindingComponent, view, R.layout.recycler_item_setting_normal);
    }
}
