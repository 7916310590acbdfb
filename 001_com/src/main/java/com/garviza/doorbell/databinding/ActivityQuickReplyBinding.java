/*
 * Declares the quick-reply layout's fields: an add-reply text, a fragment container, an inner
 * ConstraintLayout, and nested bindings for the included title bar and voice popup bar. The
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated component-taking ones. Those call ViewDataBinding's inflateInternal or bind with the
 * quick-reply layout id, and the instance returned is the subclass that fills these fields.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;

public abstract class ActivityQuickReplyBinding extends ViewDataBinding   {

    @NonNull
    public final android.widget.TextView addReply;
    /**
     * A nested binding for the included voice popup bar; its views are reached through that
     * binding's fields.
     */
    @NonNull
    public final com.garviza.common.databinding.DeviceVoicePopupBarBinding voicePopupBar;
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.garviza.common.databinding.TitlebarBinding titlebar;

    /**
     * The subclass passes the views and nested bindings in this order, and its observed-field
     * count goes to ViewDataBinding.
     */
    public ActivityQuickReplyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView addReply
        , com.garviza.common.databinding.DeviceVoicePopupBarBinding voicePopupBar
        , android.widget.FrameLayout fragmentContainer
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.garviza.common.databinding.TitlebarBinding titlebar
         ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addReply = addReply;
        this.voicePopupBar = voicePopupBar;
        this.fragmentContainer = fragmentContainer;
        this.rootLayout = rootLayout;
        this.titlebar = titlebar;
    }

    @NonNull
    public static ActivityQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityQuickReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent.
        return (ActivityQuickReplyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_quick_reply, null, false, component);
    }
    @NonNull
    public static ActivityQuickReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityQuickReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root.
        return (ActivityQuickReplyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_quick_reply, root, attachToRoot, component);
    }
    public static ActivityQuickReplyBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityQuickReplyBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the quick-reply layout; the cast assumes the binding created for
        // that id is this type.
        return (ActivityQuickReplyBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.garviza.doorbell.R.layout.activity_quick_reply);
    }
}
