/*
 * Binds the function_view_item layout: holds its four views and a bindable FunctionItem, leaving
 * setFunctionItem to a concrete subclass. The static inflate and bind overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.function_view_item.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.doublecamera.bean.FunctionItem;

public abstract class FunctionViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnFunction;

  @NonNull
  public final LinearLayout llFunctionItem;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvFunction;

  /**
   * Written by the subclass's setFunctionItem and returned by getFunctionItem; null until an item
   * is set.
   */
  @Bindable
  public FunctionItem functionItem;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed local fields; the view
   * arguments become the final fields in that order.
   */
  public FunctionViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnFunction, LinearLayout llFunctionItem, RelativeLayout root, TextView tvFunction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFunction = btnFunction;
    this.llFunctionItem = llFunctionItem;
    this.root = root;
    this.tvFunction = tvFunction;
  }

  public abstract void setFunctionItem(@Nullable FunctionItem functionItem);

  @Nullable
  public FunctionItem getFunctionItem() {
    return functionItem;
  }

  @NonNull
  public static FunctionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FunctionViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, as the two-argument overload passes null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view using the default binding component.
   */
  public static FunctionViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FunctionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates function_view_item and returns its binding; attachToRoot decides whether the view
    // is added to root.
    return ViewDataBinding.<FunctionViewItemBinding>inflateInternal(inflater, R.layout.function_view_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FunctionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FunctionViewItemBinding>inflateInternal(inflater, R.layout.function_view_item, null, false, component);
  }

  @Deprecated
  public static FunctionViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast is needed because ViewDataBinding.bind returns the general binding type for the given
    // layout id.
    return (FunctionViewItemBinding)bind(component, view, R.layout.function_view_item);
  }
}
