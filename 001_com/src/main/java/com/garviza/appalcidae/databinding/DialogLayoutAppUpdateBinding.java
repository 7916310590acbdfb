/*
 * Gives typed access to the six views of the app-update dialog layout (a button, an image button,
 * a LinearLayout and three text views) through final fields. Static inflate overloads build a
 * fresh tree from R.layout.dialog_layout_app_update, and bind wraps an existing one. In both cases
 * ViewDataBinding creates the concrete subclass, whose constructor supplies the views.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class DialogLayoutAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  /**
   * Stores the views exactly as given; _localFieldCount is the count of observed fields and is
   * forwarded to ViewDataBinding.
   */
  public DialogLayoutAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button agreeButton, ImageButton closeButton, LinearLayout tagLayout, TextView contentText,
      TextView titleText, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.closeButton = closeButton;
    this.tagLayout = tagLayout;
    this.contentText = contentText;
    this.titleText = titleText;
    this.versionText = versionText;
  }

  /**
   * Falls through to the deprecated overload with the default binding component and no parent, so
   * the root stays detached.
   */
  @NonNull
  public static DialogLayoutAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogLayoutAppUpdateBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_layout_app_update, null, false, bindingComponent);
  }

  /**
   * With attachToParent true the root is added to parent right away; with false, parent is used
   * only for layout parameters.
   */
  @NonNull
  public static DialogLayoutAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (DialogLayoutAppUpdateBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_layout_app_update, parent, attachToParent, bindingComponent);
  }

  /**
   * The view must come from dialog_layout_app_update, since the returned binding is cast to this
   * type.
   */
  public static DialogLayoutAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutAppUpdateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogLayoutAppUpdateBinding)bind(bindingComponent, view, R.layout.dialog_layout_app_update);
  }
}
