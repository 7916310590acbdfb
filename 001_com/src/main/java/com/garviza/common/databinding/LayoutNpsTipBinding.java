/*
 * Declares typed fields for the views of layout_nps_tip and the static entry points that create
 * them. A concrete subclass maps the inflated tree and passes the five views into the constructor
 * in a fixed order. The inflateLayout and bindLayout overloads without a component forward to the
 * deprecated ones with DataBindingUtil.getDefaultComponent(), and those hand the layout id to
 * ViewDataBinding.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

/**
 * Binding for layout_nps_tip: a tip text, two text actions, and the tip text and close icon of the
 * player's floating tip. The typed root view exists only on LayoutNpsTipBindingImpl.
 */
public abstract class LayoutNpsTipBinding extends ViewDataBinding {

  @NonNull
  public final TextView npsTip;

  @NonNull
  public final TextView npsTipLater;

  @NonNull
  public final TextView npsTipNow;

  @NonNull
  public final TextView tipsTxt;

  @NonNull
  public final ImageView imgClose;

  /**
   * Parameter order is npsTip, npsTipLater, npsTipNow, tipsTxt, imgClose, and the subclass fills
   * them from bindings[1] through bindings[5] in that order.
   */
  public LayoutNpsTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView npsTip, TextView npsTipLater, TextView npsTipNow, TextView tipsTxt, ImageView imgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.npsTip = npsTip;
    this.npsTipLater = npsTipLater;
    this.npsTipNow = npsTipNow;
    this.tipsTxt = tipsTxt;
    this.imgClose = imgClose;
  }

  @NonNull
  public static LayoutNpsTipBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNpsTipBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated tip is added to root before the
    // binding is returned.
    return ViewDataBinding.<LayoutNpsTipBinding>inflateInternal(inflater, R.layout.layout_nps_tip, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNpsTipBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNpsTipBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is returned detached, so the caller must add it to a parent later.
    return ViewDataBinding.<LayoutNpsTipBinding>inflateInternal(inflater, R.layout.layout_nps_tip, null, false, component);
  }

  public static LayoutNpsTipBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNpsTipBinding bindLayout(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a tree already inflated from layout_nps_tip.
    return (LayoutNpsTipBinding) ViewDataBinding.bind(component, view, R.layout.layout_nps_tip);
  }
}
