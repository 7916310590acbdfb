/*
 * Declares the view fields for the forgot-password layout, plus the static factories that create
 * its binding or attach one to a view. Each field is assigned once in the constructor, and the
 * implementing subclass supplies the views in parameter order. Every inflate and bind overload
 * ends in a call carrying R.layout.app_activity_forgot_pwd, with DataBindingUtil's default
 * component used when none is given.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.views.InputAccountLayout;
import com.garviza.appalcidae.R;
import com.garviza.common.databinding.TitlebarBinding;

public abstract class AppActivityForgotPwdBinding extends ViewDataBinding {
  @NonNull
  public final TextView commitButton;

  @NonNull
  public final InputAccountLayout inputPhone;

  @NonNull
  public final RelativeLayout reactiveMainBody;

  /**
   * The included title bar is held as its own binding rather than a view, and its views are
   * reached through it.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvBottomRight;

  @NonNull
  public final TextView tvNoCodeHelp;

  @NonNull
  public final TextView tvTitleFlag;

  @NonNull
  public final TextView tvTitleFlagHint;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. Several views share the
   * TextView type, so arguments passed in the wrong order would still compile but fill the wrong
   * fields.
   */
  public AppActivityForgotPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commitButton, InputAccountLayout inputPhone, RelativeLayout reactiveMainBody,
      TitlebarBinding titlebar, TextView tvBottomRight, TextView tvNoCodeHelp,
      TextView tvTitleFlag, TextView tvTitleFlagHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitButton = commitButton;
    this.inputPhone = inputPhone;
    this.reactiveMainBody = reactiveMainBody;
    this.titlebar = titlebar;
    this.tvBottomRight = tvBottomRight;
    this.tvNoCodeHelp = tvNoCodeHelp;
    this.tvTitleFlag = tvTitleFlag;
    this.tvTitleFlagHint = tvTitleFlagHint;
  }

  @NonNull
  public static AppActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding. The cast holds because the
    // layout id is fixed.
    return (AppActivityForgotPwdBinding)inflateInternal(inflater, R.layout.app_activity_forgot_pwd, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout params are applied to the inflated root.
    return (AppActivityForgotPwdBinding)inflateInternal(inflater, R.layout.app_activity_forgot_pwd, null, false, component);
  }

  public static AppActivityForgotPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityForgotPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, and the layout id selects which binding class the framework
    // creates for it.
    return (AppActivityForgotPwdBinding)bind(component, view, R.layout.app_activity_forgot_pwd);
  }
}
