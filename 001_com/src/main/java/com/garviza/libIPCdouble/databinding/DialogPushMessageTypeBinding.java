/*
 * Exposes the five views of the dialog_push_message_type layout as final fields: two
 * RecyclerViews, cancel and confirm TextViews, and an AppCompatTextView title. Callers get an
 * instance either by wrapping an inflated view with bind or by inflating the layout with an
 * inflate overload. All of these routes reach ViewDataBinding with
 * R.layout.dialog_push_message_type. DialogPushMessageTypeBindingImpl looks the views up and fills
 * the fields.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.libIPCdouble.R;

public abstract class DialogPushMessageTypeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerLens;

  @NonNull
  public final RecyclerView recyclerMessageType;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * The parameter order does not follow the slot order in the Impl's id table. titleView comes
   * last here, yet its view sits in slot 1, so each argument has to match this order by position.
   */
  public DialogPushMessageTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerLens, RecyclerView recyclerMessageType, TextView cancelButton,
      TextView confirmButton, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerLens = recyclerLens;
    this.recyclerMessageType = recyclerMessageType;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
  }

  public static DialogPushMessageTypeBinding bind(@NonNull View view) {
    // Falls back to the default component, which is null unless one was registered through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(android.view.View)
   */
  @Deprecated
  public static DialogPushMessageTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_push_message_type. A view from any other
    // layout does not yield this type.
    return (DialogPushMessageTypeBinding)bind(component, view, R.layout.dialog_push_message_type);
  }

  @NonNull
  public static DialogPushMessageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPushMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params and the dialog view is left
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
   */
  @Deprecated
  @NonNull
  public static DialogPushMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument reaches inflateInternal unchanged, and a null component is accepted.
    return (DialogPushMessageTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_push_message_type, root, attachToRoot, component);
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater)
   */
  @Deprecated
  @NonNull
  public static DialogPushMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so the caller must attach the returned root view, for
    // example as a dialog's content.
    return (DialogPushMessageTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_push_message_type, null, false, component);
  }
}
