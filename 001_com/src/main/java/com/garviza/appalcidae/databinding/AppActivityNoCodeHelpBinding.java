/*
 * Declares the no-code help screen's two fields, a content LinearLayout and a title bar include
 * whose binding type comes from the common module, plus static inflate and bind entry points for
 * its layout. Inflate overloads end in the four-argument one, which calls inflateInternal with
 * this layout id; overloads without a component use DataBindingUtil's default.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.garviza.common.databinding.TitlebarBinding;

public abstract class AppActivityNoCodeHelpBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Binding of an included layout, not a view; its own fields hold the title bar views.
     */
    @NonNull
    public final TitlebarBinding titleBar;

    /**
     * A subclass fills the fields in the given order; _localFieldCount goes to the base class
     * unchanged.
     */
    public AppActivityNoCodeHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout contentLayout
        , com.garviza.common.databinding.TitlebarBinding titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
    }


    @Deprecated
    @NonNull
    public static AppActivityNoCodeHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppActivityNoCodeHelpBinding)inflateInternal(inflater, R.layout.app_activity_no_code_help, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AppActivityNoCodeHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller adds the root view.
        return inflate(inflater,null,false,component);
    }

    @NonNull
    public static AppActivityNoCodeHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater,root,attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppActivityNoCodeHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,DataBindingUtil.getDefaultComponent());
    }


    /**
     * Casts the base bind result for this layout id to this type.
     */
    @Deprecated
    public static AppActivityNoCodeHelpBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppActivityNoCodeHelpBinding)bind(component, view, R.layout.app_activity_no_code_help);
    }

    public static AppActivityNoCodeHelpBinding bind(@NonNull View view) {
        return bind(view,DataBindingUtil.getDefaultComponent());
    }

}
