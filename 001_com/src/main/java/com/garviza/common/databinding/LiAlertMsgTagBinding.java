/*
 * Declares the data binding type for the alert message tag layout and exposes its icon and name
 * views. Every inflate and bind overload ends in the ViewDataBinding helpers with
 * R.layout.li_alert_msg_tag, and those helpers choose the concrete binding class. The overloads
 * that take no component pass DataBindingUtil's default component.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class LiAlertMsgTagBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * _localFieldCount is passed on to ViewDataBinding. icon and name arrive already resolved from
   * the concrete subclass and are only stored here.
   */
  public LiAlertMsgTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
  }

  @NonNull
  public static LiAlertMsgTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiAlertMsgTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiAlertMsgTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded, so when it is true the inflater itself attaches the new view to
    // root.
    return ViewDataBinding.<LiAlertMsgTagBinding>inflateInternal(inflater, R.layout.li_alert_msg_tag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LiAlertMsgTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the returned root is
    // detached.
    return ViewDataBinding.<LiAlertMsgTagBinding>inflateInternal(inflater, R.layout.li_alert_msg_tag, null, false, component);
  }

  public static LiAlertMsgTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiAlertMsgTagBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls ViewDataBinding's static bind helper, not this class's own overloads. The cast
    // assumes that the binding class found for the layout extends this type.
    return (LiAlertMsgTagBinding)bind(component, view, R.layout.li_alert_msg_tag);
  }
}
