/*
 * Holds the views of the recyclerview_item_wifi layout, a divider, a signal icon, an item
 * container and a name text, along with a bindable wifiName string. setWifiName is abstract, so
 * the subclass decides how a new name is flagged and shown, while getWifiName reads the field
 * directly. The static factories fetch DataBindingUtil.getDefaultComponent() where none is given
 * and end in inflateInternal or bind with the same layout id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class RecyclerviewItemWifiBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * Public and not final, so assigning it directly skips setWifiName and schedules no rebind; it
   * starts as null.
   */
  @Bindable
  public String wifiName;

  @NonNull
  public final AppCompatImageView signalIcon;

  /**
   * Parameters run divider, signal icon, item layout, name text, which differs from the field
   * order, and a subclass must pass them in this order.
   */
  public RecyclerviewItemWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, AppCompatImageView signalIcon, ConstraintLayout itemLayout,
      AppCompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.signalIcon = signalIcon;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
  }

  public abstract void setWifiName(@Nullable String wifiName);

  @Nullable
  public String getWifiName() {
    return wifiName;
  }

  @NonNull
  public static RecyclerviewItemWifiBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params, and the view is added to root only when attachToParent is true.
   */
  @NonNull
  public static RecyclerviewItemWifiBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerviewItemWifiBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerviewItemWifiBinding>inflateInternal(inflater, R.layout.recyclerview_item_wifi, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static RecyclerviewItemWifiBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RecyclerviewItemWifiBinding>inflateInternal(inflater, R.layout.recyclerview_item_wifi, null, false, component);
  }

  public static RecyclerviewItemWifiBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerviewItemWifiBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of recyclerview_item_wifi, since bind picks the
    // binding class by that layout id.
    return (RecyclerviewItemWifiBinding)bind(component, view, R.layout.recyclerview_item_wifi);
  }
}
