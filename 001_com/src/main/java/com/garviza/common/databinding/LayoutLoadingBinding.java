/*
 * Declares the two typed views of the loading layout, an image view and a text label, and the
 * static entry points that create a binding for it. The inflate overloads call
 * ViewDataBinding.inflateInternal and the bind overloads call ViewDataBinding.bind, each with
 * R.layout.layout_loading. The concrete subclass fills the fields. Overloads lacking a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class LayoutLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView loadingApngView;

  @NonNull
  public final TextView tvLoading;

  /**
   * The root view is not among these fields; only the two named children are exposed.
   */
  public LayoutLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView loadingApngView, TextView tvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingApngView = loadingApngView;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLoadingBinding>inflateInternal(inflater, R.layout.layout_loading, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLoadingBinding>inflateInternal(inflater, R.layout.layout_loading, null, false, component);
  }

  public static LayoutLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type, and the cast narrows the general binding returned.
    return (LayoutLoadingBinding)bind(component, view, R.layout.layout_loading);
  }
}
