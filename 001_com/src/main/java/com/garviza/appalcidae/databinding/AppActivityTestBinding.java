/*
 * Typed view holder for the app_activity_test layout, exposing its single TextView as commit. All
 * the static inflate overloads lead to ViewDataBinding.inflateInternal with this layout's ID, and
 * they fill in DataBindingUtil's default binding component when none is given. The bind overloads
 * wrap a view that already exists. The object returned is a concrete subclass picked by the data
 * binding library for this layout, while this abstract type fixes the field set and the
 * constructor that subclasses pass views through.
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

import com.garviza.appalcidae.R;

public abstract class AppActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView commit;

  /**
   * Subclasses pass the view found for the commit ID. The local field count goes straight to
   * ViewDataBinding to size its observer slots.
   */
  public AppActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commit = commit;
  }

  @NonNull
  public static AppActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppActivityTestBinding>inflateInternal(inflater, R.layout.app_activity_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivityTestBinding>inflateInternal(inflater, R.layout.app_activity_test, null, false, component);
  }

  public static AppActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppActivityTestBinding)bind(component, view, R.layout.app_activity_test);
  }
}
