/*
 * Holder for the app_fragment_chang_phone layout, exposing the views of a phone number form. These
 * are a phone input and a verification code input, each with a clear button, the layouts around
 * them, several text views for tips, messages and errors, and an included common title bar exposed
 * as its own binding. The constructor sets every final field once. The inflate overloads reach
 * ViewDataBinding.inflateInternal with this layout's ID and use the default component when none is
 * passed, while the bind overloads wrap a view already inflated from this layout.
 */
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppFragmentChangPhoneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView accountClearButton;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatImageView codeClearButton;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final LinearLayout phonePrefixLayout;

  @NonNull
  public final AppCompatTextView tipMessageText;

  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final AppCompatEditText verificationCodeInput;

  @NonNull
  public final LinearLayout verificationLayout;

  @NonNull
  public final AppCompatTextView verificationMessageText;

  /**
   * Parameters run inputs first, then clear buttons, layouts, the title bar binding, and finally
   * text views, an order that differs from the field declarations. The subclass must supply each
   * slot in this order. Four AppCompatTextView parameters sit side by side, so swapping two of
   * them still compiles and only shows up as the wrong view in a field.
   */
  public AppFragmentChangPhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText phoneInput,
      AppCompatEditText verificationCodeInput, AppCompatImageView accountClearButton,
      AppCompatImageView codeClearButton, LinearLayout editLayout, LinearLayout phonePrefixLayout,
      LayoutCommonTitleBarBinding titleBar, LinearLayout verificationLayout,
      LinearLayout mainBody, AppCompatTextView errorText, AppCompatTextView tipMessageText,
      AppCompatTextView verificationMessageText, AppCompatTextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = phoneInput;
    this.verificationCodeInput = verificationCodeInput;
    this.accountClearButton = accountClearButton;
    this.codeClearButton = codeClearButton;
    this.editLayout = editLayout;
    this.phonePrefixLayout = phonePrefixLayout;
    this.titleBar = titleBar;
    this.verificationLayout = verificationLayout;
    this.mainBody = mainBody;
    this.errorText = errorText;
    this.tipMessageText = tipMessageText;
    this.verificationMessageText = verificationMessageText;
    this.tipsText = tipsText;
  }

  @NonNull
  public static AppFragmentChangPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentChangPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppFragmentChangPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppFragmentChangPhoneBinding>inflateInternal(inflater, R.layout.app_fragment_chang_phone, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppFragmentChangPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false returns a detached tree, so the root's layout
    // params are not resolved against any parent.
    return ViewDataBinding.<AppFragmentChangPhoneBinding>inflateInternal(inflater, R.layout.app_fragment_chang_phone, null, false, component);
  }

  public static AppFragmentChangPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentChangPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from app_fragment_chang_phone.
    return (AppFragmentChangPhoneBinding)bind(component, view, R.layout.app_fragment_chang_phone);
  }
}
