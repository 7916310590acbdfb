/*
 * Binds the activity_scan_device_share layout, which holds a ZBarView scanner, a title bar and a
 * gallery image view, and holds no variables or observed data. The static inflate and bind
 * overloads return the binding for a fresh or an existing view; callers then reach the views
 * through the public fields.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.garviza.smarthome.R;
import com.garviza.ui.TitleBar;

public abstract class ActivityScanDeviceShareBinding extends ViewDataBinding {
  /**
   * Image view looked up by the iv_gallery id; the field is set once in the constructor.
   */
  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final TitleBar titleBar;

  /**
   * ZBarView scanner view found by the zbarview id.
   */
  @NonNull
  public final ZBarView zbarview;

  /**
   * _localFieldCount is passed through to the base class; the subclass passes 0 because nothing is
   * observed.
   */
  protected ActivityScanDeviceShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivGallery, TitleBar titleBar, ZBarView zbarview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGallery = ivGallery;
    this.titleBar = titleBar;
    this.zbarview = zbarview;
  }

  /**
   * Uses the default binding component; attachToParent decides whether the inflated root is added
   * to root.
   */
  @NonNull
  public static ActivityScanDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanDeviceShareBinding>inflateInternal(inflater, R.layout.activity_scan_device_share, root, attachToParent, component);
  }

  @NonNull
  public static ActivityScanDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and no attach, the root's layout params are not resolved against a
   * container.
   */
  @NonNull
  @Deprecated
  public static ActivityScanDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScanDeviceShareBinding>inflateInternal(inflater, R.layout.activity_scan_device_share, null, false, component);
  }

  /**
   * The view must come from activity_scan_device_share for the cast in the overload below to hold.
   */
  public static ActivityScanDeviceShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanDeviceShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScanDeviceShareBinding)bind(component, view, R.layout.activity_scan_device_share);
  }
}
