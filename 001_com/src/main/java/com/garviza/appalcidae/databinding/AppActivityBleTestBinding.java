/*
 * Holds typed references to the three views of the BLE test layout and provides factories that
 * create the binding. Every inflate overload ends in inflateInternal with the
 * app_activity_ble_test layout. Both bind overloads look up an existing view against that same
 * layout id. Overloads that take no component use DataBindingUtil's default one.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public abstract class AppActivityBleTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView openText;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView sendText;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; each view field is
   * assigned once here and never changes.
   */
  public AppActivityBleTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView openText, RecyclerView recycleView, TextView sendText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openText = openText;
    this.recycleView = recycleView;
    this.sendText = sendText;
  }

  @NonNull
  public static AppActivityBleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityBleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned view is not added
    // to it.
    return ViewDataBinding.<AppActivityBleTestBinding>inflateInternal(inflater, R.layout.app_activity_ble_test, root, attachToRoot, component);
  }

  @NonNull
  public static AppActivityBleTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityBleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is created without a container's layout params and is
    // left detached.
    return ViewDataBinding.<AppActivityBleTestBinding>inflateInternal(inflater, R.layout.app_activity_ble_test, null, false, component);
  }

  public static AppActivityBleTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityBleTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the base class returns for this layout id to this binding type.
    return (AppActivityBleTestBinding)bind(component, view, R.layout.app_activity_ble_test);
  }
}
