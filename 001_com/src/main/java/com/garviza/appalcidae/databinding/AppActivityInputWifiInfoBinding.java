/*
 * Binds the views of the R.layout.app_activity_input_wifi_info layout to typed fields. These are
 * two EditText inputs, two CheckBox toggles, several text and image views, the layouts around
 * them, and the binding of an included title bar. Each field is final and @NonNull, set once in
 * the constructor from views that AppActivityInputWifiInfoBindingImpl locates. The static
 * factories either inflate the layout or attach to an already inflated view. Overloads without a
 * binding component use DataBindingUtil.getDefaultComponent().
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppActivityInputWifiInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView bnStartLink;

    /**
     * Plain CheckBox with no bound expression; its checked state is read and set on the widget
     * directly.
     */
    @NonNull
    public final CheckBox cbPwdEye;

    @NonNull
    public final CheckBox cbSaveWifi;

    @NonNull
    public final ConstraintLayout clWifiContent;

    /**
     * No binding expression writes to this EditText, so its text lives only in the widget and is
     * read from it.
     */
    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etSsid;

    @NonNull
    public final ImageView ivQuestion;

    @NonNull
    public final LinearLayout llSaveWifiPassword;

    @NonNull
    public final RelativeLayout llSsid;

    @NonNull
    public final ImageView lockImg;

    @NonNull
    public final ConstraintLayout mainBody;

    @NonNull
    public final ImageView productImg;

    @NonNull
    public final RelativeLayout rlPassword;

    /**
     * Child binding of the included title bar layout, not a view;
     * AppActivityInputWifiInfoBindingImpl watches it as its one observable slot.
     */
    @NonNull
    public final LayoutCommonTitleBarBinding titleBar;

    @NonNull
    public final TextView tvNetSet;

    @NonNull
    public final TextView tvSelectedWifi;

    @NonNull
    public final TextView tvTipSaveWifi;

    @NonNull
    public final TextView tvWifiTip;

    @NonNull
    public final ImageView wifiImg;

    /**
     * Parameters follow alphabetical field order, not view-tree order. Many share a type: five
     * TextView, four ImageView, and two each of EditText, CheckBox, ConstraintLayout and
     * RelativeLayout. A misplaced argument would still compile, so match each one to its parameter
     * by name.
     */
    public AppActivityInputWifiInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bnStartLink,
        CheckBox cbPwdEye, CheckBox cbSaveWifi, ConstraintLayout clWifiContent, EditText etPassword, EditText etSsid,
        ImageView ivQuestion, LinearLayout llSaveWifiPassword, RelativeLayout llSsid, ImageView lockImg,
        ConstraintLayout mainBody, ImageView productImg, RelativeLayout rlPassword, LayoutCommonTitleBarBinding titleBar,
        TextView tvNetSet, TextView tvSelectedWifi, TextView tvTipSaveWifi, TextView tvWifiTip, ImageView wifiImg) {
        // _localFieldCount goes straight to ViewDataBinding; AppActivityInputWifiInfoBindingImpl
        // gives 1, for the title bar.
        super(_bindingComponent, _root, _localFieldCount);
        this.bnStartLink = bnStartLink;
        this.cbPwdEye = cbPwdEye;
        this.cbSaveWifi = cbSaveWifi;
        this.clWifiContent = clWifiContent;
        this.etPassword = etPassword;
        this.etSsid = etSsid;
        this.ivQuestion = ivQuestion;
        this.llSaveWifiPassword = llSaveWifiPassword;
        this.llSsid = llSsid;
        this.lockImg = lockImg;
        this.mainBody = mainBody;
        this.productImg = productImg;
        this.rlPassword = rlPassword;
        this.titleBar = titleBar;
        this.tvNetSet = tvNetSet;
        this.tvSelectedWifi = tvSelectedWifi;
        this.tvTipSaveWifi = tvTipSaveWifi;
        this.tvWifiTip = tvWifiTip;
        this.wifiImg = wifiImg;
    }

    @NonNull
    public static AppActivityInputWifiInfoBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false the root only supplies layout parameters; with true the inflated
     * view is also added to it.
     */
    @NonNull
    public static AppActivityInputWifiInfoBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityInputWifiInfoBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AppActivityInputWifiInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_input_wifi_info, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AppActivityInputWifiInfoBinding inflateView(@NonNull LayoutInflater inflater,
                                                       @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned root is not attached to any view group.
        return (AppActivityInputWifiInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_input_wifi_info, null, false, bindingComponent);
    }

    /**
     * Works on a view already inflated from app_activity_input_wifi_info and returns its binding.
     */
    public static AppActivityInputWifiInfoBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppActivityInputWifiInfoBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (AppActivityInputWifiInfoBinding)bind(bindingComponent, view, R.layout.app_activity_input_wifi_info);
    }
}
