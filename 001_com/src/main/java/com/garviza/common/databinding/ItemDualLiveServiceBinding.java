/*
 * Holds typed references to the ImageView, AppCompatTextView title and TextView subtitle of the
 * item_dual_live_service layout, and offers factory methods that create them. No field holds the
 * root; callers reach it through the base class. Overloads without a component forward to the
 * deprecated ones with DataBindingUtil's default component. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.item_dual_live_service and cast the result
 * to this type.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ItemDualLiveServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * _localFieldCount is the number of observable fields a subclass watches; the three final views
   * are fixed at construction.
   */
  public ItemDualLiveServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, AppCompatTextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public static ItemDualLiveServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDualLiveServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached, and its layout params are
    // not resolved against a container.
    return ViewDataBinding.<ItemDualLiveServiceBinding>inflateInternal(inflater, R.layout.item_dual_live_service, null, false, component);
  }

  @NonNull
  public static ItemDualLiveServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDualLiveServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, it supplies layout params, and attachToRoot decides whether the
    // inflated view is also added to it.
    return ViewDataBinding.<ItemDualLiveServiceBinding>inflateInternal(inflater, R.layout.item_dual_live_service, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDualLiveServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDualLiveServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_dual_live_service layout for this cast to hold.
    return (ItemDualLiveServiceBinding)bind(component, view, R.layout.item_dual_live_service);
  }
}
