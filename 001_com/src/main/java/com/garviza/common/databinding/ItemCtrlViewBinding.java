/*
 * Declares the view references for a control item layout, an icon, a containing LinearLayout and
 * an HmTextView, together with static entry points into the data binding library. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's id, and both bind overloads
 * end in ViewDataBinding's bind, so the object returned is the binding the library maps to the
 * layout, cast to this type. Overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.widgets.HmTextView;

/**
 * DataBinding implementation for {@code item_ctrl_view.xml}
 * layout.
 *
 * This class contains the reference of views that has ids set in the XML.
 * It also has static methods that allow inflating this layout
 * using LayoutInflater, or binding to an already inflated View.
 */
public abstract class ItemCtrlViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final HmTextView textView;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its set of observed fields, and a
   * subclass must pass the three views in this argument order.
   */
  public ItemCtrlViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout containerLayout, HmTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.containerLayout = containerLayout;
    this.textView = textView;
  }

  @NonNull
  public static ItemCtrlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This reaches the two-argument overload, which inflates with no parent, so the item comes
    // back unattached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCtrlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCtrlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A layout id that the library does not map to a subclass of this type makes the cast throw
    // ClassCastException.
    return (ItemCtrlViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_ctrl_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCtrlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemCtrlViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_ctrl_view, null, false, component);
  }

  public static ItemCtrlViewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCtrlViewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind resolves a binding for view through this layout id, and the cast
    // narrows it to this class.
    return (ItemCtrlViewBinding)bind(component, view, R.layout.item_ctrl_view);
  }
}
