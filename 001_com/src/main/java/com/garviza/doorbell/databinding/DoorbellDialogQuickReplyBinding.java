/*
 * Declares the view fields of the quick-reply dialog layout and the static entry points that
 * create or attach a binding for it. Every inflate and bind overload ends in the data binding
 * library with R.layout.doorbell_dialog_quick_reply, and the library builds the concrete subclass
 * for that layout id. That subclass passes the mapped views to the constructor here, which stores
 * them in the final fields. Overloads without a component argument fill in the default component
 * from DataBindingUtil.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;

public abstract class DoorbellDialogQuickReplyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final TextView titleDialogText;

  @NonNull
  public final TextView titleDialogSecondText;

  /**
   * The parameters follow field order, not the layout's id order, and the subclass passes views in
   * this order. Adding or removing a field means changing both constructors together.
   */
  public DoorbellDialogQuickReplyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, View divider, TextView cancelText,
      TextView okText, TextView sortText, TextView titleDialogText, TextView titleDialogSecondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.cancelText = cancelText;
    this.okText = okText;
    this.sortText = sortText;
    this.titleDialogText = titleDialogText;
    this.titleDialogSecondText = titleDialogSecondText;
  }

  @NonNull
  public static DoorbellDialogQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DoorbellDialogQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, optionally attaching it to root, and lets the library build the
    // matching binding for this layout id.
    return ViewDataBinding.<DoorbellDialogQuickReplyBinding>inflateInternal(inflater, R.layout.doorbell_dialog_quick_reply, root, attachToRoot, component);
  }

  @NonNull
  public static DoorbellDialogQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DoorbellDialogQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree stays detached, and the root's layout parameters are not
    // resolved against a container.
    return ViewDataBinding.<DoorbellDialogQuickReplyBinding>inflateInternal(inflater, R.layout.doorbell_dialog_quick_reply, null, false, component);
  }

  public static DoorbellDialogQuickReplyBinding bind(@NonNull View view) {
    // Wraps a view hierarchy already inflated from this layout instead of inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DoorbellDialogQuickReplyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from doorbell_dialog_quick_reply, because the library
    // chooses the subclass by that layout id.
    return (DoorbellDialogQuickReplyBinding)bind(component, view, R.layout.doorbell_dialog_quick_reply);
  }
}
