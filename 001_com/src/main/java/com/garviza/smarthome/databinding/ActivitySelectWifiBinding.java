/*
 * Binds the activity_select_wifi layout. The layout has no views exposed as fields and no
 * variables. The inflate and bind overloads return the binding either for a freshly inflated
 * layout or for a view already inflated from that layout.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;

public abstract class ActivitySelectWifiBinding extends ViewDataBinding {
  /**
   * Takes no view arguments; only the root view and the observer slot count go to the base class.
   */
  protected ActivitySelectWifiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates through the default binding component; attachToParent chooses whether the new root
   * joins root.
   */
  @NonNull
  public static ActivitySelectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectWifiBinding>inflateInternal(inflater, R.layout.activity_select_wifi, root, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container.
   */
  @NonNull
  public static ActivitySelectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectWifiBinding>inflateInternal(inflater, R.layout.activity_select_wifi, null, false, component);
  }

  /**
   * The view passed in must come from activity_select_wifi for the cast below to succeed.
   */
  public static ActivitySelectWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectWifiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySelectWifiBinding)bind(component, view, R.layout.activity_select_wifi);
  }
}
