/*
 * Holds typed references to the views of the device-upgrade list screen and offers static
 * factories that create or attach the binding. The screen's views are an empty-state layout, a
 * recycler inside a pull-to-refresh layout, and an included title-bar binding. Each inflate
 * overload ends in inflateInternal with this screen's layout id, while bind attaches to a view
 * tree that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component, and the concrete subclass fills the four final fields through the constructor.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type that callers hold; the subclass resolves the views, and this class only keeps them.
 */
public abstract class AppActivityDeviceUpgradeListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores views the subclass has already resolved; _localFieldCount goes to ViewDataBinding,
   * which uses it to size how many fields it observes.
   */
  public AppActivityDeviceUpgradeListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyLayout, LayoutCommonTitleBarBinding titleBar,
      RecyclerView recycler, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.titleBar = titleBar;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static AppActivityDeviceUpgradeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the deprecated overload, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityDeviceUpgradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the new tree is attached to nothing; the caller adds the root
    // view itself.
    return ViewDataBinding.<AppActivityDeviceUpgradeListBinding>inflateInternal(inflater, R.layout.app_activity_device_upgrade_list, null, false, component);
  }

  @NonNull
  public static AppActivityDeviceUpgradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityDeviceUpgradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppActivityDeviceUpgradeListBinding>inflateInternal(inflater, R.layout.app_activity_device_upgrade_list, root, attachToRoot, component);
  }

  public static AppActivityDeviceUpgradeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityDeviceUpgradeListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from app_activity_device_upgrade_list.
    return (AppActivityDeviceUpgradeListBinding)bind(component, view, R.layout.app_activity_device_upgrade_list);
  }
}
