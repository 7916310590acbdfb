package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.views.InputAccountLayout;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.appalcidae.R;

/**
 * Holds the views of app_activity_register (phone and email registration).
 */
public abstract class AppActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView commit;

  @NonNull
  public final InputAccountLayout inputPhone;

  @NonNull
  public final TitlebarBinding narTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSkip;

  public AppActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgree, TextView commit, InputAccountLayout inputPhone, TitlebarBinding narTitle, TextView pageTitle, TextView tvPrivacy, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgree = cbAgree;
    this.commit = commit;
    this.inputPhone = inputPhone;
    this.narTitle = narTitle;
    this.pageTitle = pageTitle;
    this.tvPrivacy = tvPrivacy;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static AppActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AppActivityRegisterBinding)inflateInternal(inflater, R.layout.app_activity_register, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AppActivityRegisterBinding)inflateInternal(inflater, R.layout.app_activity_register, null, false, component);
  }

  public static AppActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppActivityRegisterBinding)bind(component, view, R.layout.app_activity_register);
  }
}
