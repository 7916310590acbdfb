/*
 * Declares the data-binding entry type for the multi-channel player screen. It exposes that
 * screen's views and included bindings as final fields. There are four `ItemIjkMutiBinding`
 * channel items, a mobile play layout, a device list, and title bar parts. Every `inflate` and
 * `bind` overload ends in a `ViewDataBinding` factory call with this class's layout ID. That call
 * returns the concrete subclass that does the actual binding work.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;

/**
 * Abstract, so instances come only from the static factories below, which the library resolves to
 * a concrete subclass.
 */
public abstract class ActivityIjkmutichanelBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ImageView ivCloseList;

  @NonNull
  public final ImageView ivOpenList;

  @NonNull
  public final LayoutIjkMobilePlayBinding mobilePlayLayout;

  @NonNull
  public final ItemIjkMutiBinding oneMuti;

  @NonNull
  public final ItemIjkMutiBinding twoMuti;

  @NonNull
  public final ItemIjkMutiBinding threeMuti;

  @NonNull
  public final ItemIjkMutiBinding fourMuti;

  @NonNull
  public final LinearLayout llChannelLeft;

  @NonNull
  public final LinearLayout llChannelRight;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final View maskingLayer;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlDeviceList;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * `_localFieldCount` is forwarded to `ViewDataBinding`. It fixes how many observed local fields
   * the binding tracks; the concrete subclass passes 5, one for each included binding.
   */
  public ActivityIjkmutichanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView deviceList, ImageView ivCloseList, ImageView ivOpenList,
      LayoutIjkMobilePlayBinding mobilePlayLayout, ItemIjkMutiBinding oneMuti,
      ItemIjkMutiBinding twoMuti, ItemIjkMutiBinding threeMuti, ItemIjkMutiBinding fourMuti,
      LinearLayout llChannelLeft, LinearLayout llChannelRight, LinearLayout llMain,
      View maskingLayer, RelativeLayout rlBack, RelativeLayout rlDeviceList,
      RelativeLayout rlTitleBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceList = deviceList;
    this.ivCloseList = ivCloseList;
    this.ivOpenList = ivOpenList;
    this.mobilePlayLayout = mobilePlayLayout;
    this.oneMuti = oneMuti;
    this.twoMuti = twoMuti;
    this.threeMuti = threeMuti;
    this.fourMuti = fourMuti;
    this.llChannelLeft = llChannelLeft;
    this.llChannelRight = llChannelRight;
    this.llMain = llMain;
    this.maskingLayer = maskingLayer;
    this.rlBack = rlBack;
    this.rlDeviceList = rlDeviceList;
    this.rlTitleBar = rlTitleBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityIjkmutichanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the process-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIjkmutichanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIjkmutichanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates `activity_ijkmutichanel` and creates its binding in one step. Whether the tree is
    // attached to `root` follows `attachToRoot`.
    return ViewDataBinding.<ActivityIjkmutichanelBinding>inflateInternal(inflater, R.layout.activity_ijkmutichanel, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityIjkmutichanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<ActivityIjkmutichanelBinding>inflateInternal(inflater, R.layout.activity_ijkmutichanel, null, false, component);
  }

  /**
   * Binds an already inflated view tree, using the default component.
   */
  public static ActivityIjkmutichanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIjkmutichanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if `view` was inflated from `activity_ijkmutichanel`, the layout ID
    // passed here.
    return (ActivityIjkmutichanelBinding)bind(component, view, R.layout.activity_ijkmutichanel);
  }
}
