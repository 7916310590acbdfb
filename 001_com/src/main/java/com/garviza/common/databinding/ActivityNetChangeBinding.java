/*
 * Declares the typed members of the activity_net_change layout for the data binding library:
 * sixteen fields, fifteen of them views and one the binding of an included title bar. The concrete
 * subclass is created by the library through inflateInternal and bind with this layout's id.
 * Overloads without a component fetch the default component from DataBindingUtil and forward to
 * the deprecated overloads that do the work.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public abstract class ActivityNetChangeBinding extends ViewDataBinding {
  @NonNull
  public final HMLoadingAnimView currentSsidProgress;

  @NonNull
  public final AppCompatImageView ivSsidIcon;

  @NonNull
  public final ConstraintLayout layoutCurrentSsid;

  @NonNull
  public final LinearLayout layoutCurrentSsidTitle;

  @NonNull
  public final NestedScrollView layoutMainBody;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final LinearLayout layoutWifiNearbyTitle;

  @NonNull
  public final HMLoadingAnimView recyclerProgress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding of the included title bar rather than a view; the subclass registers it as a contained
   * binding and watches it for changes.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final AppCompatTextView tvAddOther;

  @NonNull
  public final AppCompatTextView tvCurrentSsid;

  @NonNull
  public final AppCompatTextView tvCurrentSsidTitle;

  @NonNull
  public final AppCompatTextView tvRefreshWifiList;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvWifiNearbyTitle;

  /**
   * Arguments follow field order, not slot order; the subclass casts each one from its slot array,
   * so any reordering here must be matched in its call to this constructor.
   */
  public ActivityNetChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HMLoadingAnimView currentSsidProgress, AppCompatImageView ivSsidIcon,
      ConstraintLayout layoutCurrentSsid, LinearLayout layoutCurrentSsidTitle,
      NestedScrollView layoutMainBody, LinearLayout layoutTips, LinearLayout layoutWifiNearbyTitle,
      HMLoadingAnimView recyclerProgress, RecyclerView recyclerView, TitlebarBinding titlebar,
      AppCompatTextView tvAddOther, AppCompatTextView tvCurrentSsid,
      AppCompatTextView tvCurrentSsidTitle, AppCompatTextView tvRefreshWifiList,
      AppCompatTextView tvTips, AppCompatTextView tvWifiNearbyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentSsidProgress = currentSsidProgress;
    this.ivSsidIcon = ivSsidIcon;
    this.layoutCurrentSsid = layoutCurrentSsid;
    this.layoutCurrentSsidTitle = layoutCurrentSsidTitle;
    this.layoutMainBody = layoutMainBody;
    this.layoutTips = layoutTips;
    this.layoutWifiNearbyTitle = layoutWifiNearbyTitle;
    this.recyclerProgress = recyclerProgress;
    this.recyclerView = recyclerView;
    this.titlebar = titlebar;
    this.tvAddOther = tvAddOther;
    this.tvCurrentSsid = tvCurrentSsid;
    this.tvCurrentSsidTitle = tvCurrentSsidTitle;
    this.tvRefreshWifiList = tvRefreshWifiList;
    this.tvTips = tvTips;
    this.tvWifiNearbyTitle = tvWifiNearbyTitle;
  }

  @NonNull
  public static ActivityNetChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, letting the library choose the binding class
    // registered for this layout id.
    return ViewDataBinding.<ActivityNetChangeBinding>inflateInternal(inflater, R.layout.activity_net_change, null, false, component);
  }

  @NonNull
  public static ActivityNetChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same path with an optional parent; attachToRoot is passed to the library unchanged.
    return ViewDataBinding.<ActivityNetChangeBinding>inflateInternal(inflater, R.layout.activity_net_change, root, attachToRoot, component);
  }

  public static ActivityNetChangeBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetChangeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning a binding made for activity_net_change.
    return (ActivityNetChangeBinding)ViewDataBinding.bind(component, view, R.layout.activity_net_change);
  }
}
