/*
 * Exposes typed references to the root container and the two included bindings of the
 * fragment_ipc_clound_and_sd layout, and provides static factories that create them. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id. Each bind overload ends in
 * the base bind call followed by a cast. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent().
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.LayoutCloudSdNewBinding;
import com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

public abstract class FragmentIpcCloundAndSdBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCloudSdNewBinding llCloudSd;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final LayoutSpecialFragmentShareNoPermissionNewBinding rlShareNoPermission;

  /**
   * Fields are final and set only here. _localFieldCount goes to the base class to size its slots
   * for observed child bindings.
   */
  protected FragmentIpcCloundAndSdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCloudSdNewBinding llCloudSd, RelativeLayout rlBottom,
      LayoutSpecialFragmentShareNoPermissionNewBinding rlShareNoPermission) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCloudSd = llCloudSd;
    this.rlBottom = rlBottom;
    this.rlShareNoPermission = rlShareNoPermission;
  }

  @NonNull
  public static FragmentIpcCloundAndSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the inflated view and becomes its parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIpcCloundAndSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIpcCloundAndSdBinding>inflateInternal(inflater, R.layout.fragment_ipc_clound_and_sd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIpcCloundAndSdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIpcCloundAndSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated view is left unattached.
    return ViewDataBinding.<FragmentIpcCloundAndSdBinding>inflateInternal(inflater, R.layout.fragment_ipc_clound_and_sd, null, false, component);
  }

  public static FragmentIpcCloundAndSdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIpcCloundAndSdBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout id and casts the result to this
    // type.
    return (FragmentIpcCloundAndSdBinding)bind(component, view, R.layout.fragment_ipc_clound_and_sd);
  }
}
