/*
 * Exposes the four views of the privacy dialog layout, two buttons and two text views, as final
 * fields, and provides static factories to obtain them. The inflate overloads create a new tree
 * from R.layout.dialog_layout_app_privacy, and bind wraps one that is already inflated. Both
 * routes go through ViewDataBinding, which constructs the concrete subclass that fills the fields.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class DialogLayoutAppPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button disagreeButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters arrive in field order; _localFieldCount goes unchanged to ViewDataBinding.
   */
  public DialogLayoutAppPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button agreeButton, Button disagreeButton, TextView contentText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  /**
   * Creates the tree with no parent, so the root is not attached and its layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static DialogLayoutAppPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutAppPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogLayoutAppPrivacyBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_layout_app_privacy, null, false, bindingComponent);
  }

  @NonNull
  public static DialogLayoutAppPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take bindingComponent are deprecated; the non-deprecated ones pass
   * DataBindingUtil.getDefaultComponent() instead.
   */
  @Deprecated
  @NonNull
  public static DialogLayoutAppPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (DialogLayoutAppPrivacyBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_layout_app_privacy, parent, attachToParent, bindingComponent);
  }

  /**
   * view must be the root of a dialog_layout_app_privacy tree, because the result is cast to this
   * type.
   */
  public static DialogLayoutAppPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutAppPrivacyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogLayoutAppPrivacyBinding)bind(bindingComponent, view, R.layout.dialog_layout_app_privacy);
  }
}
