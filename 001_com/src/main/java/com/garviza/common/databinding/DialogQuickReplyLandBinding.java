/*
 * Holds the five views of the dialog_quick_reply_land layout and offers static helpers that
 * inflate that layout or bind an existing view to it through the data binding library. It has the
 * same fields and constructor order as DialogQuickReplyBinding, but it is a separate type tied to
 * a different layout id, so a binding of one layout can't be cast to the other. Overloads without
 * a component fetch DataBindingUtil's default component and delegate to the deprecated overloads
 * that take one.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class DialogQuickReplyLandBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTitleDialog;

  @NonNull
  public final TextView tvTitleDialogSecond;

  /**
   * Stores the views in parameter order, so a subclass must pass content, tvCancel, tvSort,
   * tvTitleDialog and tvTitleDialogSecond in that sequence.
   */
  public DialogQuickReplyLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, AppCompatTextView tvCancel, TextView tvSort, TextView tvTitleDialog,
      TextView tvTitleDialogSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.tvCancel = tvCancel;
    this.tvSort = tvSort;
    this.tvTitleDialog = tvTitleDialog;
    this.tvTitleDialogSecond = tvTitleDialogSecond;
  }

  @NonNull
  public static DialogQuickReplyLandBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQuickReplyLandBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuickReplyLandBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_quick_reply_land into root, attaching only when attachToRoot
    // is true, and returns the binding paired with that id.
    return ViewDataBinding.<DialogQuickReplyLandBinding>inflateInternal(inflater, R.layout.dialog_quick_reply_land, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogQuickReplyLandBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogQuickReplyLandBinding>inflateInternal(inflater, R.layout.dialog_quick_reply_land, null, false, component);
  }

  public static DialogQuickReplyLandBinding bindView(@NonNull View view) {
    // Binds an already inflated view, which must be the root of a dialog_quick_reply_land layout.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQuickReplyLandBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes bind returns this type for the land layout id; a view from the other quick
    // reply layout would not match it.
    return (DialogQuickReplyLandBinding)bind(component, view, R.layout.dialog_quick_reply_land);
  }
}
