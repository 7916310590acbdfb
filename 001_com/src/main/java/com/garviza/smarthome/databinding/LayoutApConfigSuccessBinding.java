/*
 * Gives typed access to the six views of the layout_ap_config_success layout. Unlike the failed
 * and progress bindings it declares no variables, so it has nothing to observe and only exposes
 * views. Each inflate and bind overload resolves against layout_ap_config_success, and those
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;

/**
 * Adds no setters of its own; a concrete subclass supplies the binding hooks.
 */
public abstract class LayoutApConfigSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ConstraintLayout layoutSuccess;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvState;

  /**
   * LayoutApConfigSuccessBindingImpl passes 0 as _localFieldCount, since there are no LiveData
   * fields to track.
   */
  protected LayoutApConfigSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBig, ImageView ivState, ConstraintLayout layoutSuccess,
      LinearLayout llCenter, TextView tvComplete, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBig = ivBig;
    this.ivState = ivState;
    this.layoutSuccess = layoutSuccess;
    this.llCenter = llCenter;
    this.tvComplete = tvComplete;
    this.tvState = tvState;
  }

  @NonNull
  public static LayoutApConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<LayoutApConfigSuccessBinding>inflateInternal(inflater, R.layout.layout_ap_config_success, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutApConfigSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller must add the returned root itself.
    return ViewDataBinding.<LayoutApConfigSuccessBinding>inflateInternal(inflater, R.layout.layout_ap_config_success, null, false, component);
  }

  public static LayoutApConfigSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_ap_config_success.
    return (LayoutApConfigSuccessBinding)bind(component, view, R.layout.layout_ap_config_success);
  }
}
