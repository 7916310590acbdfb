package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

/**
 * Holds the views of app_fragment_set_pwd (old, new and repeated password) and its one variable,
 * showPassword, which shows or hides the password block.
 */
public abstract class AppFragmentSetPwdBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etNewPasswd;

  @NonNull
  public final AppCompatEditText etOldPasswd;

  @NonNull
  public final AppCompatEditText etPasswdAgain;

  @NonNull
  public final AppCompatImageView ivNewPasswdClear;

  @NonNull
  public final AppCompatImageView ivNewPasswdEye;

  @NonNull
  public final AppCompatImageView ivOldPasswdClear;

  @NonNull
  public final AppCompatImageView ivOldPasswdEye;

  @NonNull
  public final AppCompatImageView ivPasswdAgainClear;

  @NonNull
  public final AppCompatImageView ivPasswdAgainEye;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final View lineBw;

  @NonNull
  public final ConstraintLayout llEtNewPassword;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final AppCompatTextView tvError;

  protected boolean mShowPassword;

  /**
   * Arguments come in the order the subclass casts its bindings array.
   */
  public AppFragmentSetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etNewPasswd, AppCompatEditText etOldPasswd, AppCompatEditText etPasswdAgain,
      AppCompatImageView ivNewPasswdClear, AppCompatImageView ivNewPasswdEye,
      AppCompatImageView ivOldPasswdClear, AppCompatImageView ivOldPasswdEye,
      AppCompatImageView ivPasswdAgainClear, AppCompatImageView ivPasswdAgainEye,
      LayoutCommonTitleBarBinding titleBar, View lineBw, ConstraintLayout llEtNewPassword,
      LinearLayout passwordLayout, LinearLayout mainBody, AppCompatTextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNewPasswd = etNewPasswd;
    this.etOldPasswd = etOldPasswd;
    this.etPasswdAgain = etPasswdAgain;
    this.ivNewPasswdClear = ivNewPasswdClear;
    this.ivNewPasswdEye = ivNewPasswdEye;
    this.ivOldPasswdClear = ivOldPasswdClear;
    this.ivOldPasswdEye = ivOldPasswdEye;
    this.ivPasswdAgainClear = ivPasswdAgainClear;
    this.ivPasswdAgainEye = ivPasswdAgainEye;
    this.titleBar = titleBar;
    this.lineBw = lineBw;
    this.llEtNewPassword = llEtNewPassword;
    this.passwordLayout = passwordLayout;
    this.mainBody = mainBody;
    this.tvError = tvError;
  }

  public abstract void setShowPassword(boolean showPassword);

  @NonNull
  public static AppFragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (AppFragmentSetPwdBinding)inflateInternal(inflater, R.layout.app_fragment_set_pwd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppFragmentSetPwdBinding bind(@NonNull View view) {
    return (AppFragmentSetPwdBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.app_fragment_set_pwd);
  }
}
