/*
 * Holds typed references to the image, TextView and RelativeLayout root of the
 * item_ctrl_view_player layout, and offers factory methods that build them. Overloads without a
 * component forward to the deprecated ones with DataBindingUtil's default component. Those pass
 * R.layout.item_ctrl_view_player to ViewDataBinding.inflateInternal or bind and cast the result to
 * this type. Unlike the item_ctrl_view_cl binding, the text field here is a plain TextView and the
 * root is a RelativeLayout.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ItemCtrlViewPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView itemText;

  /**
   * _localFieldCount counts the observable fields a subclass watches; the three final fields keep
   * the views given here for the binding's whole life.
   */
  public ItemCtrlViewPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImage, RelativeLayout rootLayout, TextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.rootLayout = rootLayout;
    this.itemText = itemText;
  }

  @NonNull
  public static ItemCtrlViewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCtrlViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached, and its layout params are
    // not resolved against any container.
    return ViewDataBinding.<ItemCtrlViewPlayerBinding>inflateInternal(inflater, R.layout.item_ctrl_view_player, null, false, component);
  }

  @NonNull
  public static ItemCtrlViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCtrlViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCtrlViewPlayerBinding>inflateInternal(inflater, R.layout.item_ctrl_view_player, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCtrlViewPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCtrlViewPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_ctrl_view_player layout for the cast to hold.
    return (ItemCtrlViewPlayerBinding)bind(component, view, R.layout.item_ctrl_view_player);
  }
}
