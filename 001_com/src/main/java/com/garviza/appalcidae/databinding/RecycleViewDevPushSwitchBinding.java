/*
 * Holds the views of the recycle_view_dev_push_switch layout: a product icon, device name and
 * share description, a switch status label, an arrow, a divider and a ConstraintLayout Group.
 * Instances come from the inflate or bind factories, which resolve the layout by its id through
 * ViewDataBinding. The subclass supplies every view already cast to its type, and each one stays
 * in a public final field for the life of the binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecycleViewDevPushSwitchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so hiding this one
   * hides the whole set at once.
   */
  @NonNull
  public final Group pushStatusGroup;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView productIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceShareDes;

  @NonNull
  public final TextView switchStatus;

  /**
   * Typed only as View, so only base View methods are available on the divider.
   */
  @NonNull
  public final View dividerLine;

  /**
   * A subclass must pass the views in this order. arrowIcon and productIcon are both ImageView,
   * and the three labels are all TextView, so a mix-up compiles but binds the wrong view.
   */
  public RecycleViewDevPushSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, Group pushStatusGroup, ImageView arrowIcon,
      ImageView productIcon, TextView deviceName, TextView deviceShareDes, TextView switchStatus,
      View dividerLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.pushStatusGroup = pushStatusGroup;
    this.arrowIcon = arrowIcon;
    this.productIcon = productIcon;
    this.deviceName = deviceName;
    this.deviceShareDes = deviceShareDes;
    this.switchStatus = switchStatus;
    this.dividerLine = dividerLine;
  }

  @NonNull
  public static RecycleViewDevPushSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, shared across the process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecycleViewDevPushSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so parent layout params are applied only when the
    // row is added later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleViewDevPushSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the recycle_view_dev_push_switch id.
    return ViewDataBinding.<RecycleViewDevPushSwitchBinding>inflateInternal(inflater, R.layout.recycle_view_dev_push_switch, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecycleViewDevPushSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecycleViewDevPushSwitchBinding>inflateInternal(inflater, R.layout.recycle_view_dev_push_switch, null, false, component);
  }

  public static RecycleViewDevPushSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleViewDevPushSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (RecycleViewDevPushSwitchBinding)ViewDataBinding.bind(component, view, R.layout.recycle_view_dev_push_switch);
  }
}
