/*
 * Gives typed access to the five named views of the recycleview_activity_message layout, two
 * images and three text views of a message row. The layout declares no bindable variable, so the
 * class offers only static inflate and bind overloads, which send the recycleview_activity_message
 * layout id to ViewDataBinding. Callers fill the row themselves through the public final fields.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecycleviewActivityMessageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final TextView dataText;
    @NonNull
    public final ImageView msgIcon;
    @NonNull
    public final TextView msgContent;
    @NonNull
    public final TextView msgTime;

    /**
     * Views come in icon-first order: arrowIcon, msgIcon, then dataText, msgContent and msgTime;
     * the subclass must cast its array slots in the same sequence.
     */
    public RecycleviewActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrowIcon, ImageView msgIcon, TextView dataText, TextView msgContent, TextView msgTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = arrowIcon;
        this.msgIcon = msgIcon;
        this.dataText = dataText;
        this.msgContent = msgContent;
        this.msgTime = msgTime;
    }

    @NonNull
    public static RecycleviewActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set on DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecycleviewActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // No parent is given and nothing is attached, so the row carries no parent layout params.
        return (RecycleviewActivityMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycleview_activity_message, null, false, _bindingComponent);
    }

    @NonNull
    public static RecycleviewActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecycleviewActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // When attachToRoot is true and root is not null, the new row is added to root.
        return (RecycleviewActivityMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycleview_activity_message, root, attachToRoot, _bindingComponent);
    }

    public static RecycleviewActivityMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecycleviewActivityMessageBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Wraps an existing view from recycleview_activity_message without inflating again.
        return (RecycleviewActivityMessageBinding) bind(_bindingComponent, view, R.layout.recycleview_activity_message);
    }
}
