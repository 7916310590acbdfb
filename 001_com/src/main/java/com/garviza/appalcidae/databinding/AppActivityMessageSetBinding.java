/*
 * Declares the fields and static inflate and bind entry points for the message settings screen,
 * which holds two switch items, system and event message texts, a device list and the title bar
 * and empty-message includes. Inflate overloads end in the four-argument one, using this screen's
 * layout id; overloads without a component pass DataBindingUtil's default. A concrete subclass
 * supplies every view through the constructor.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.garviza.common.view.SwitchableSettingItem;

public abstract class AppActivityMessageSetBinding extends ViewDataBinding {

    @NonNull
    public final TextView eventMessageDesText;
    @NonNull
    public final TextView eventMessageText;
    @NonNull
    public final TextView sysMessageDesText;
    @NonNull
    public final TextView sysMessageText;
    /**
     * titleBar and emptyMessage are bindings of included layouts; their views are reached through
     * their own fields.
     */
    @NonNull
    public final LayoutCommonTitleBarBinding titleBar;
    @NonNull
    public final SwitchableSettingItem activityNoticeSwitch;
    @NonNull
    public final SwitchableSettingItem deviceNoticeSwitch;

    @NonNull
    public final LayoutEmptyMessageBinding emptyMessage;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView deviceListView;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llSysMessageSwitch;
    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * Parameter order differs from field order, and four TextView parameters sit side by side, so
     * a subclass passing them in the wrong order still compiles; match each argument by name, not
     * by type.
     */
    public AppActivityMessageSetBinding(
        Object _bindingComponent
        , View _root
        , int _localFieldCount
        , SwitchableSettingItem activityNoticeSwitch
        , SwitchableSettingItem deviceNoticeSwitch
        , LayoutEmptyMessageBinding emptyMessage
        , View line
        , LinearLayout llSysMessageSwitch
        , ConstraintLayout containerLayout
        , LayoutCommonTitleBarBinding titleBar
        , androidx.recyclerview.widget.RecyclerView deviceListView
        , TextView eventMessageText
        , TextView eventMessageDesText
        , TextView sysMessageDesText
        , TextView sysMessageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventMessageDesText = eventMessageDesText;
        this.eventMessageText = eventMessageText;
        this.sysMessageDesText = sysMessageDesText;
        this.sysMessageText = sysMessageText;
        this.titleBar = titleBar;
        this.activityNoticeSwitch = activityNoticeSwitch;
        this.deviceNoticeSwitch = deviceNoticeSwitch;
        this.emptyMessage = emptyMessage;
        this.deviceListView = deviceListView;
        this.line = line;
        this.llSysMessageSwitch = llSysMessageSwitch;
        this.containerLayout = containerLayout;
    }


    @Deprecated
    @NonNull
    public static AppActivityMessageSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppActivityMessageSetBinding)inflateInternal(inflater, R.layout.app_activity_message_set, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AppActivityMessageSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller adds the root view.
        return inflate(inflater,null,false,component);
    }

    @NonNull
    public static AppActivityMessageSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with DataBindingUtil's default component.
        return inflate(inflater,root,attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppActivityMessageSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,DataBindingUtil.getDefaultComponent());
    }


    /**
     * Binds an already inflated view of this layout and casts the result to this type.
     */
    @Deprecated
    public static AppActivityMessageSetBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppActivityMessageSetBinding)bind(component, view, R.layout.app_activity_message_set);
    }

    public static AppActivityMessageSetBinding bind(@NonNull View view) {
        return bind(view,DataBindingUtil.getDefaultComponent());
    }

}
