/*
 * Holds typed references to the image, text and ConstraintLayout root of the item_ctrl_view_cl
 * layout, and offers factory methods that create them. Each inflate or bind overload without a
 * component forwards to its deprecated twin with DataBindingUtil's default component. Those twins
 * call ViewDataBinding.inflateInternal or bind with R.layout.item_ctrl_view_cl and cast the result
 * to this type. The three view fields are final, so a binding always points at the views it was
 * built with.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.widgets.HmTextView;

public abstract class ItemCtrlViewClBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HmTextView itemText;

  /**
   * _localFieldCount is the number of observable fields a subclass watches; the views are stored
   * once and are never reassigned.
   */
  public ItemCtrlViewClBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImage, ConstraintLayout rootLayout, HmTextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.rootLayout = rootLayout;
    this.itemText = itemText;
  }

  @NonNull
  public static ItemCtrlViewClBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCtrlViewClBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout params are not resolved against
    // any container and the view is returned unattached.
    return ViewDataBinding.<ItemCtrlViewClBinding>inflateInternal(inflater, R.layout.item_ctrl_view_cl, null, false, component);
  }

  @NonNull
  public static ItemCtrlViewClBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCtrlViewClBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCtrlViewClBinding>inflateInternal(inflater, R.layout.item_ctrl_view_cl, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCtrlViewClBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCtrlViewClBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_ctrl_view_cl layout, because the cast assumes the
    // library returns this binding type for that layout id.
    return (ItemCtrlViewClBinding)bind(component, view, R.layout.item_ctrl_view_cl);
  }
}
