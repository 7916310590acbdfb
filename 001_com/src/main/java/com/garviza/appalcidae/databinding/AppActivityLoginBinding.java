/*
 * Binds the views of the R.layout.app_activity_login layout to typed fields: account and password
 * input layouts, two CheckBox toggles, text views, image views and the layouts that hold them. It
 * has no included layout, unlike the crop and wifi screens, so every field is a view. The static
 * factories either inflate the layout or attach to an inflated view, filling in
 * DataBindingUtil.getDefaultComponent() where no component is given. AppActivityLoginBindingImpl
 * does the construction.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.views.InputAccountLayout;
import com.garviza.app.views.InputPwdLayout;
import com.garviza.appalcidae.R;

public abstract class AppActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout btnWeixin;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final CheckBox cbSavePw;

    @NonNull
    public final TextView commit;

    @NonNull
    public final TextView createNewAcc;

    @NonNull
    public final ImageView imgWeixin;

    /**
     * Custom view types; the binding only stores the instance found in the layout and calls
     * nothing on it.
     */
    @NonNull
    public final InputAccountLayout inputPhone;

    @NonNull
    public final InputPwdLayout inputPwd;

    @NonNull
    public final LinearLayout llMore;

    @NonNull
    public final LinearLayout llTag;

    @NonNull
    public final LinearLayout llTagRemember;

    @NonNull
    public final RelativeLayout reactiveMainBody;

    /**
     * title is an ImageView, not a text view.
     */
    @NonNull
    public final ImageView title;

    @NonNull
    public final TextView tvForgotpwd;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvSlogan;

    /**
     * Parameters follow alphabetical field order. Several share a type (five TextView, four
     * LinearLayout, two CheckBox), so a swapped argument still compiles.
     * AppActivityLoginBindingImpl passes 0 for _localFieldCount because nothing is observed.
     */
    public AppActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnWeixin,
        CheckBox cbAgree, CheckBox cbSavePw, TextView commit, TextView createNewAcc, ImageView imgWeixin,
        InputAccountLayout inputPhone, InputPwdLayout inputPwd, LinearLayout llMore, LinearLayout llTag,
        LinearLayout llTagRemember, RelativeLayout reactiveMainBody, ImageView title, TextView tvForgotpwd,
        TextView tvPrivacy, TextView tvSlogan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWeixin = btnWeixin;
        this.cbAgree = cbAgree;
        this.cbSavePw = cbSavePw;
        this.commit = commit;
        this.createNewAcc = createNewAcc;
        this.imgWeixin = imgWeixin;
        this.inputPhone = inputPhone;
        this.inputPwd = inputPwd;
        this.llMore = llMore;
        this.llTag = llTag;
        this.llTagRemember = llTagRemember;
        this.reactiveMainBody = reactiveMainBody;
        this.title = title;
        this.tvForgotpwd = tvForgotpwd;
        this.tvPrivacy = tvPrivacy;
        this.tvSlogan = tvSlogan;
    }

    @NonNull
    public static AppActivityLoginBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false the root only supplies layout parameters; with true the inflated
     * view is also added to it.
     */
    @NonNull
    public static AppActivityLoginBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityLoginBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AppActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_login, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AppActivityLoginBinding inflateView(@NonNull LayoutInflater inflater,
                                                       @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned root is not attached to any view group.
        return (AppActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_login, null, false, bindingComponent);
    }

    /**
     * Works on a view already inflated from app_activity_login and returns its binding.
     */
    public static AppActivityLoginBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppActivityLoginBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (AppActivityLoginBinding)bind(bindingComponent, view, R.layout.app_activity_login);
    }
}
