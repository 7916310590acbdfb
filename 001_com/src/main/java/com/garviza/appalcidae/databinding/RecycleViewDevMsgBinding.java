/*
 * Gives typed access to the views of the recycle_view_dev_msg layout: a root ConstraintLayout, two
 * icons and two text labels. A caller gets an instance from one of the inflate or bind factories,
 * which pass that layout id to ViewDataBinding. A concrete subclass then hands each mapped view to
 * the constructor, which keeps it in a public final field so callers can set text and images
 * without looking views up again.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecycleViewDevMsgBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final TextView msgType;

  /**
   * A subclass must pass the views in this order. msgTime comes before msgType, and both are
   * TextView, so swapping them still compiles but fills the wrong label.
   */
  public RecycleViewDevMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView msgIcon, ImageView selectedIcon, TextView msgTime,
      TextView msgType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.msgIcon = msgIcon;
    this.selectedIcon = selectedIcon;
    this.msgTime = msgTime;
    this.msgType = msgType;
  }

  @NonNull
  public static RecycleViewDevMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's process-wide default component, so every binding made through this
    // overload shares the same component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecycleViewDevMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleViewDevMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecycleViewDevMsgBinding>inflateInternal(inflater, R.layout.recycle_view_dev_msg, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecycleViewDevMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecycleViewDevMsgBinding>inflateInternal(inflater, R.layout.recycle_view_dev_msg, null, false, component);
  }

  public static RecycleViewDevMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleViewDevMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if ViewDataBinding resolves the view to a binding for this layout id.
    return (RecycleViewDevMsgBinding)ViewDataBinding.bind(component, view, R.layout.recycle_view_dev_msg);
  }
}
