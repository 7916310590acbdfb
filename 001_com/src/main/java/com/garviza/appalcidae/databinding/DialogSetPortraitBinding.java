/*
 * Exposes three text views of the set-portrait dialog layout as final fields and provides static
 * factories to reach them. The inflate overloads create a new tree from
 * R.layout.dialog_set_portrait, and bind attaches to an already inflated one. Either way,
 * ViewDataBinding builds the concrete binding whose constructor supplies the three views, which
 * stay fixed afterwards.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class DialogSetPortraitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final AppCompatTextView tertiaryText;

  /**
   * Keeps the three text views as passed; _localFieldCount is handed to ViewDataBinding unchanged.
   */
  public DialogSetPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView primaryText, AppCompatTextView secondaryText,
      AppCompatTextView tertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  /**
   * Uses the default binding component and no parent, so the new root is not attached anywhere.
   */
  @NonNull
  public static DialogSetPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSetPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogSetPortraitBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_set_portrait, null,
        false, bindingComponent);
  }

  /**
   * With attachToParent true the root joins parent; with false, parent only informs the root's
   * layout parameters.
   */
  @NonNull
  public static DialogSetPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSetPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (DialogSetPortraitBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_set_portrait, parent,
        attachToParent, bindingComponent);
  }

  /**
   * The view must be the root of a dialog_set_portrait tree; the binding found for it is cast to
   * this type.
   */
  public static DialogSetPortraitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetPortraitBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogSetPortraitBinding)bind(bindingComponent, view, R.layout.dialog_set_portrait);
  }
}
