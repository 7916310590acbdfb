/*
 * Declares the typed view fields for the device and system message list screen and the static
 * entry points that inflate or bind its layout. Every inflate overload ends in the four-argument
 * one, which calls inflateInternal with this fixed layout id; overloads without a component supply
 * DataBindingUtil's default component. A concrete subclass supplies the views through the
 * constructor.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppActivityMessageDevSysBinding extends ViewDataBinding {

    /**
     * The two Binding-typed fields hold included layouts rather than views; the inner views are
     * reached through their own fields.
     */
    @NonNull
    public final com.garviza.appalcidae.databinding.LayoutEmptyMessageBinding emptyMessage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar;

    /**
     * Each argument is stored as given, so a subclass must pass views in exactly this parameter
     * order; _localFieldCount tells the base class how many observed fields to track.
     */
    public AppActivityMessageDevSysBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.garviza.appalcidae.databinding.LayoutEmptyMessageBinding emptyMessage
        , androidx.constraintlayout.widget.ConstraintLayout containerLayout
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyMessage = emptyMessage;
        this.containerLayout = containerLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }


    @Deprecated
    @NonNull
    public static AppActivityMessageDevSysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppActivityMessageDevSysBinding)inflateInternal(inflater, R.layout.app_activity_message_dev_sys, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AppActivityMessageDevSysBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the caller must add the returned root view itself.
        return inflate(inflater,null,false,component);
    }

    @NonNull
    public static AppActivityMessageDevSysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater,root,attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppActivityMessageDevSysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,DataBindingUtil.getDefaultComponent());
    }


    /**
     * Casts whatever the base bind returns for this layout id to this type.
     */
    @Deprecated
    public static AppActivityMessageDevSysBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppActivityMessageDevSysBinding)bind(component, view, R.layout.app_activity_message_dev_sys);
    }

    public static AppActivityMessageDevSysBinding bind(@NonNull View view) {
        return bind(view,DataBindingUtil.getDefaultComponent());
    }

}
