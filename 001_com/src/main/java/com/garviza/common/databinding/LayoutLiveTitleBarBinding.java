/*
 * Declares the typed view fields of the live title bar layout and the static entry points that
 * create or attach a binding for it. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with R.layout.layout_live_title_bar. Every bind overload funnels
 * into ViewDataBinding.bind with that same id. Either path picks the concrete subclass that fills
 * these fields. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.BadgeView;

public abstract class LayoutLiveTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final BadgeView btnNps;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSettingRedPoint;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvDevTitle;

  @NonNull
  public final TextView tvTraffic;

  /**
   * Subclasses supply the views already resolved. _localFieldCount tells ViewDataBinding how many
   * observable local fields to track.
   */
  public LayoutLiveTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BadgeView btnNps, ImageView ivBack, ImageView ivSetting, ImageView ivSettingRedPoint,
      ConstraintLayout rootLayout, TextView tvDevTitle, TextView tvTraffic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNps = btnNps;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.ivSettingRedPoint = ivSettingRedPoint;
    this.rootLayout = rootLayout;
    this.tvDevTitle = tvDevTitle;
    this.tvTraffic = tvTraffic;
  }

  @NonNull
  public static LayoutLiveTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLiveTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLiveTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added under root. With false, root only
    // supplies layout params, or nothing when it is null.
    return ViewDataBinding.<LayoutLiveTitleBarBinding>inflateInternal(inflater, R.layout.layout_live_title_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutLiveTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveTitleBarBinding>inflateInternal(inflater, R.layout.layout_live_title_bar, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout rather than inflating a new one.
   */
  public static LayoutLiveTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding type ViewDataBinding.bind builds. The cast narrows the
    // general binding it returns.
    return (LayoutLiveTitleBarBinding)bind(component, view, R.layout.layout_live_title_bar);
  }
}
