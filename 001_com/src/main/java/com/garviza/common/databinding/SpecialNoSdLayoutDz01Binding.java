/*
 * Declares the data-binding holder for the special_no_sd_layout_dz01 layout: a RelativeLayout root
 * and two TextViews named for an SD card hint and tip. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads funnel into
 * ViewDataBinding.bind. The library then builds the concrete subclass for the layout, such as
 * SpecialNoSdLayoutDz01BindingImpl. The no-component overloads use
 * DataBindingUtil.getDefaultComponent.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

/**
 * The class is abstract because the layout-specific binding work lives in a subclass; this class
 * only holds the view references.
 */
public abstract class SpecialNoSdLayoutDz01Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvSdcardHint;

  @NonNull
  public final TextView tvSdcardTip;

  /**
   * _localFieldCount is passed on to ViewDataBinding and tells it how many observable fields the
   * binding tracks. The subclass passes zero.
   */
  public SpecialNoSdLayoutDz01Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView tvSdcardHint, TextView tvSdcardTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvSdcardHint = tvSdcardHint;
    this.tvSdcardTip = tvSdcardTip;
  }

  @NonNull
  public static SpecialNoSdLayoutDz01Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component with no parent, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpecialNoSdLayoutDz01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static SpecialNoSdLayoutDz01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpecialNoSdLayoutDz01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<SpecialNoSdLayoutDz01Binding>inflateInternal(inflater, R.layout.special_no_sd_layout_dz01, root, attachToRoot, component);
  }

  @NonNull
  public static SpecialNoSdLayoutDz01Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpecialNoSdLayoutDz01Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning a binding for special_no_sd_layout_dz01 when given
    // that layout id.
    return (SpecialNoSdLayoutDz01Binding)bind(component, view, R.layout.special_no_sd_layout_dz01);
  }
}
