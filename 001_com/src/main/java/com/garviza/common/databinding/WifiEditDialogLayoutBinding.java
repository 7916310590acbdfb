/*
 * Abstract data binding base for the wifi edit dialog layout. It holds twelve views and four
 * Boolean bindable variables that hold the visibility and enabled state of the SSID and password
 * inputs. The variable setters are abstract, so a concrete subclass decides how each value reaches
 * the views, while the getters read the public fields directly. The static inflate and bind
 * factories all pass R.layout.wifi_edit_dialog_layout to ViewDataBinding, using DataBindingUtil's
 * default component when none is given.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class WifiEditDialogLayoutBinding extends ViewDataBinding {
    /**
     * Boxed Boolean fields start as null until a setter assigns them, so callers that unbox a
     * getter's result must handle null.
     */
    @Bindable
    public Boolean passwordVisible;

    @Bindable
    public Boolean ssidEnabled;

    @Bindable
    public Boolean ssidVisible;

    @Bindable
    public Boolean passwordEnabled;

    @NonNull
    public final TextView ssidLabel;

    @NonNull
    public final TextView passwordLabel;

    @NonNull
    public final View ssidUnderline;

    @NonNull
    public final View passwordUnderline;

    @NonNull
    public final AppCompatEditText etName;

    @NonNull
    public final AppCompatEditText etPassword;

    @NonNull
    public final AppCompatImageView ssidClearButton;

    @NonNull
    public final AppCompatImageView passwordClearButton;

    @NonNull
    public final AppCompatImageView passwordToggleButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final View divider;

    /**
     * obj is the binding component, view is the root and i is the count of observed fields; the
     * views follow in the same order as the field assignments below.
     */
    public WifiEditDialogLayoutBinding(Object obj, View view, int i, TextView textView,
                                          TextView textView2, View view2, View view3, AppCompatEditText appCompatEditText,
                                          AppCompatEditText appCompatEditText2, AppCompatImageView appCompatImageView,
                                          AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3,
                                          ConstraintLayout constraintLayout, TextView textView3, View view4) {
        super(obj, view, i);
        this.ssidLabel = textView;
        this.passwordLabel = textView2;
        this.ssidUnderline = view2;
        this.passwordUnderline = view3;
        this.etName = appCompatEditText;
        this.etPassword = appCompatEditText2;
        this.ssidClearButton = appCompatImageView;
        this.passwordClearButton = appCompatImageView2;
        this.passwordToggleButton = appCompatImageView3;
        this.contentLayout = constraintLayout;
        this.confirmButton = textView3;
        this.divider = view4;
    }

    /**
     * Writing the public field directly stores the value but skips whatever the subclass setter
     * does with it.
     */
    public abstract void setSsidVisible(@Nullable Boolean value);

    public abstract void setPasswordVisible(@Nullable Boolean value);

    public abstract void setSsidEnabled(@Nullable Boolean value);

    public abstract void setPasswordEnabled(@Nullable Boolean value);

    @NonNull
    public static WifiEditDialogLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WifiEditDialogLayoutBinding inflateInParent(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateInParentWithComponent(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WifiEditDialogLayoutBinding inflateInParentWithComponent(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup parent, boolean attachToParent,
                                                @Nullable Object component) {
        // Attaches to parent only when attachToParent is true; a null parent leaves the view
        // unattached.
        return (WifiEditDialogLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.wifi_edit_dialog_layout, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static WifiEditDialogLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater,
                                                @Nullable Object component) {
        return (WifiEditDialogLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.wifi_edit_dialog_layout, null, false, component);
    }

    public static WifiEditDialogLayoutBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WifiEditDialogLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (WifiEditDialogLayoutBinding) ViewDataBinding.bind(component, view,
                R.layout.wifi_edit_dialog_layout);
    }

    /**
     * Returns the stored field, which stays null until setSsidEnabled gives it a value.
     */
    @Nullable
    public Boolean getSsidEnabled() {
        return this.ssidEnabled;
    }

    @Nullable
    public Boolean getSsidVisible() {
        return this.ssidVisible;
    }

    @Nullable
    public Boolean getPasswordEnabled() {
        return this.passwordEnabled;
    }

    /**
     * Returns the stored field, which stays null until setPasswordVisible gives it a value.
     */
    @Nullable
    public Boolean getPasswordVisible() {
        return this.passwordVisible;
    }
}
