/*
 * Holds the five views of the dialog_quick_reply layout and exposes static helpers that inflate
 * that layout or bind an existing view to it through the data binding library. Overloads without a
 * component fetch DataBindingUtil's default component and delegate to the deprecated overloads
 * that take one. Those overloads pass the fixed layout id to inflateInternal or bind. The fields
 * are final and set once, so the abstract class depends on a subclass to supply the views in
 * constructor order.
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

public abstract class DialogQuickReplyBinding extends ViewDataBinding {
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
   * Stores the views exactly in parameter order, so a subclass has to pass content, tvCancel,
   * tvSort, tvTitleDialog and tvTitleDialogSecond in that sequence.
   */
  public DialogQuickReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static DialogQuickReplyBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates detached, since the component-only overload passes a null root and false.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQuickReplyBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuickReplyBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates into root, attaching only when attachToRoot is true, and returns
    // the binding the library pairs with dialog_quick_reply.
    return ViewDataBinding.<DialogQuickReplyBinding>inflateInternal(inflater, R.layout.dialog_quick_reply, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogQuickReplyBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogQuickReplyBinding>inflateInternal(inflater, R.layout.dialog_quick_reply, null, false, component);
  }

  public static DialogQuickReplyBinding bindView(@NonNull View view) {
    // Used for a view already inflated from dialog_quick_reply; the cast in the two-argument
    // overload assumes bind returns this type for that layout.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQuickReplyBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (DialogQuickReplyBinding)bind(component, view, R.layout.dialog_quick_reply);
  }
}
