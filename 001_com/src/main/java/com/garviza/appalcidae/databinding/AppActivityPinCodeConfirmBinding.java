/*
 * Holds typed references to the PIN code confirm screen's views: a confirm button, three images,
 * three texts and an included title bar binding. Static inflate and bind overloads resolve to the
 * app_activity_pin_code_confirm layout, and those without a component argument use
 * DataBindingUtil.getDefaultComponent(). No bindable variables or setters are declared, so a
 * subclass only has views and the included binding to manage.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppActivityPinCodeConfirmBinding extends ViewDataBinding {


    @NonNull
    public final Button confirmButton;


    @NonNull
    public final ImageView leftIcon;


    @NonNull
    public final ImageView rightIcon;

    /**
     * The included title bar is held as its own binding object rather than as a plain view.
     */
    @NonNull
    public final com.garviza.common.databinding.TitlebarBinding titleBar;


    @NonNull
    public final TextView hintText;


    @NonNull
    public final TextView tipText;


    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageView ivProductImg;






    /**
     * Assigns the views unchanged; _localFieldCount tells the superclass how many observed fields
     * the subclass tracks.
     */
    public AppActivityPinCodeConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , ImageView leftIcon
        , ImageView rightIcon
        , com.garviza.common.databinding.TitlebarBinding titleBar
        , TextView hintText
        , TextView tipText
        , TextView errorText
        , ImageView ivProductImg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleBar = titleBar;
        this.hintText = hintText;
        this.tipText = tipText;
        this.errorText = errorText;
        this.ivProductImg = ivProductImg;
    }

    @NonNull
    public static AppActivityPinCodeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AppActivityPinCodeConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false leaves adding the returned root to a hierarchy to
        // the caller.
        return (AppActivityPinCodeConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_pin_code_confirm, null, false, bindingComponent);
    }
    @NonNull
    public static AppActivityPinCodeConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AppActivityPinCodeConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AppActivityPinCodeConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_pin_code_confirm, root, attachToRoot, bindingComponent);
    }
    public static AppActivityPinCodeConfirmBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AppActivityPinCodeConfirmBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects which binding class is created for the given view.
        return (AppActivityPinCodeConfirmBinding)bind(bindingComponent, view, R.layout.app_activity_pin_code_confirm);
    }
}
