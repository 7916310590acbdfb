package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.views.InputPwdLayout;
import com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding;
import com.garviza.appalcidae.R;

/**
 * Holds the views of app_activity_set_pwd (the password step of registration and reset).
 */
public abstract class AppActivitySetPwdBinding extends ViewDataBinding {
  @NonNull
  public final TextView commitButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final InputPwdLayout inputPwd1;

  @NonNull
  public final InputPwdLayout inputPwd2;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final TextView titleFlagHintText;

  @NonNull
  public final TextView titleFlagText;

  public AppActivitySetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commitButton, TextView errorText, InputPwdLayout inputPwd1, InputPwdLayout inputPwd2, LayoutCommonTitleBarBinding titleBar, TextView titleFlagHintText, TextView titleFlagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitButton = commitButton;
    this.errorText = errorText;
    this.inputPwd1 = inputPwd1;
    this.inputPwd2 = inputPwd2;
    this.titleBar = titleBar;
    this.titleFlagHintText = titleFlagHintText;
    this.titleFlagText = titleFlagText;
  }

  @NonNull
  public static AppActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AppActivitySetPwdBinding)inflateInternal(inflater, R.layout.app_activity_set_pwd, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AppActivitySetPwdBinding)inflateInternal(inflater, R.layout.app_activity_set_pwd, null, false, component);
  }

  public static AppActivitySetPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivitySetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppActivitySetPwdBinding)bind(component, view, R.layout.app_activity_set_pwd);
  }
}
