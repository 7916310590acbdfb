/*
 * Declares the typed view fields for the mobile-play layout, plus static factories that create its
 * binding through the data binding runtime. The fields are three RelativeLayout containers, an
 * auto item with an icon and a label, and a tip text. Each factory passes this layout's id to
 * ViewDataBinding and casts the returned subclass. The overloads that are not deprecated supply
 * DataBindingUtil's default component.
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

public abstract class LayoutIjkMobilePlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemAuto;

  @NonNull
  public final RelativeLayout mobileTip;

  @NonNull
  public final RelativeLayout rlAuto;

  @NonNull
  public final RelativeLayout rlMobilePlay;

  @NonNull
  public final TextView tvItemAuto;

  @NonNull
  public final TextView tvMobileTip;

  public LayoutIjkMobilePlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemAuto, RelativeLayout mobileTip, RelativeLayout rlAuto,
      RelativeLayout rlMobilePlay, TextView tvItemAuto, TextView tvMobileTip) {
    // _localFieldCount tells the runtime how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemAuto = ivItemAuto;
    this.mobileTip = mobileTip;
    this.rlAuto = rlAuto;
    this.rlMobilePlay = rlMobilePlay;
    this.tvItemAuto = tvItemAuto;
    this.tvMobileTip = tvMobileTip;
  }

  @NonNull
  public static LayoutIjkMobilePlayBinding inflateView(@NonNull LayoutInflater inflater) {
    // This overload uses the default component and inflates with no parent.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIjkMobilePlayBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, the inflated root is not attached and gets no container layout params.
    return (LayoutIjkMobilePlayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_ijk_mobile_play, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutIjkMobilePlayBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIjkMobilePlayBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root.
    return (LayoutIjkMobilePlayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_ijk_mobile_play, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static LayoutIjkMobilePlayBinding bind(@NonNull View root,
      @Nullable Object bindingComponent) {
    // Binds a root that is already inflated. The cast expects the runtime to return this layout's
    // subclass for the given id.
    return (LayoutIjkMobilePlayBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.layout_ijk_mobile_play);
  }

  public static LayoutIjkMobilePlayBinding bindView(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
}
