/*
 * Abstract binding for the activity_naslogin layout. It exposes two PluginEditTextCompat inputs, a
 * CheckBox, several text views, two plain divider views, some layouts and the included titlebar
 * binding as final public fields. The static inflate overloads and bindView send
 * R.layout.activity_naslogin to ViewDataBinding, and ActivityNasloginBindingImpl supplies the
 * field values by calling the constructor.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.PluginEditTextCompat;
import com.garviza.video.R;

public abstract class ActivityNasloginBinding extends ViewDataBinding {

    @NonNull
    public final View accountLineView;
    @NonNull
    public final CheckBox anonymousLoginCheckBox;
    @NonNull
    public final LinearLayout llNasLogin;
    @NonNull
    public final ConstraintLayout mainBodyLayout;
    @NonNull
    public final ConstraintLayout samplePanelLayout;
    @NonNull
    public final PluginEditTextCompat nasAccountInput;
    @NonNull
    public final TextView nasLoginTitleText;
    @NonNull
    public final PluginEditTextCompat nasPasswordInput;
    @NonNull
    public final View passwordLineView;
    @NonNull
    public final TextView sambaLoginText;
    /**
     * Binding of the included titlebar. It is itself a ViewDataBinding, with its own fields and
     * pending-bind state.
     */
    @NonNull
    public final com.garviza.common.databinding.TitlebarBinding titlebar;
    @NonNull
    public final AppCompatTextView tvTip1;
    /**
     * Stores twelve arguments into same-named fields. Positions matter because the subclass passes
     * them by order; for example, the eleventh is titlebar and the twelfth is tvTip1.
     */
    public ActivityNasloginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View accountLineView, CheckBox anonymousLoginCheckBox, LinearLayout llNasLogin
        , ConstraintLayout mainBodyLayout, ConstraintLayout samplePanelLayout
        , PluginEditTextCompat nasAccountInput, TextView nasLoginTitleText
        , PluginEditTextCompat nasPasswordInput, View passwordLineView, TextView sambaLoginText
        , com.garviza.common.databinding.TitlebarBinding titlebar, AppCompatTextView tvTip1) {
        // The base class reserves observer tracking for _localFieldCount fields; the subclass
        // passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountLineView = accountLineView;
        this.anonymousLoginCheckBox = anonymousLoginCheckBox;
        this.llNasLogin = llNasLogin;
        this.mainBodyLayout = mainBodyLayout;
        this.samplePanelLayout = samplePanelLayout;
        this.nasAccountInput = nasAccountInput;
        this.nasLoginTitleText = nasLoginTitleText;
        this.nasPasswordInput = nasPasswordInput;
        this.passwordLineView = passwordLineView;
        this.sambaLoginText = sambaLoginText;
        this.titlebar = titlebar;
        this.tvTip1 = tvTip1;
    }

    @NonNull
    public static ActivityNasloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fetches DataBindingUtil's default component and forwards to the deprecated four-argument
        // form, which does the inflating.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNasloginBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent, so the caller must place it, for example with
        // setContentView(binding.getRoot()).
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityNasloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters for the new tree's top
        // view and does not receive it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_naslogin, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityNasloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null root and no attach, so the layout_* attributes on the XML root element are ignored.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_naslogin, null, false, bindingComponent);
    }
    public static ActivityNasloginBinding bindView(@NonNull View view) {
        // Binds a tree that already exists, using the default component.
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityNasloginBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // bind selects the binding by R.layout.activity_naslogin; a binding of another type for
        // this view would fail the cast.
        return (ActivityNasloginBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_naslogin);
    }
}
