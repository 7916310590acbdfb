/*
 * Declares the data-binding view holder for dialog_local_mode. It exposes a content LinearLayout,
 * a title TextView, a connect-status AppCompatImageView, disconnect, failed and offline TextViews,
 * cancel and ok TextViews and a divider View. Inflation and binding are handed to the
 * ViewDataBinding runtime with this layout id, and the runtime constructs the implementation that
 * passes the found views into the constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), while the deprecated ones accept an explicit component.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class DialogLocalModeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final View divider;

  /**
   * The view under iv_connect_status must be an AppCompatImageView or a subclass, or the cast in
   * the implementation fails.
   */
  @NonNull
  public final AppCompatImageView connectStatusIcon;

  @NonNull
  public final TextView disconnectDesText;

  @NonNull
  public final TextView failedTipsText;

  @NonNull
  public final TextView offlineTipsText;

  @NonNull
  public final TextView titleText;

  /**
   * Nine views arrive in a fixed parameter order that the implementation's casts follow. The
   * fields are final, so a binding keeps these views for its lifetime.
   */
  public DialogLocalModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, TextView cancelButton, TextView okButton, View divider,
      AppCompatImageView connectStatusIcon, TextView disconnectDesText, TextView failedTipsText,
      TextView offlineTipsText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.divider = divider;
    this.connectStatusIcon = connectStatusIcon;
    this.disconnectDesText = disconnectDesText;
    this.failedTipsText = failedTipsText;
    this.offlineTipsText = offlineTipsText;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogLocalModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLocalModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLocalModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root supplies LayoutParams only. When
    // attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<DialogLocalModeBinding>inflateInternal(inflater, R.layout.dialog_local_mode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogLocalModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLocalModeBinding>inflateInternal(inflater, R.layout.dialog_local_mode, null, false, component);
  }

  public static DialogLocalModeBinding bind(@NonNull View view) {
    // Uses the default component. The view must come from dialog_local_mode for the returned
    // binding to be of this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLocalModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLocalModeBinding)bind(component, view, R.layout.dialog_local_mode);
  }
}
