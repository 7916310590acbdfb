/*
 * Gives typed access to the cloud state list screen: a nested title bar binding, a body layout, a
 * SmartRefreshLayout, a RecyclerView and an empty-state group with its own image and text. The
 * subclass supplies each of these through the constructor after mapping the inflated layout. The
 * factory methods pass app_activity_cloud_state_list to inflateInternal or bind. They use
 * DataBindingUtil's default component whenever the caller passes none.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class AppActivityCloudStateListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * A binding rather than a view, so the title bar's own views are reached through that binding's
   * fields.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final ConstraintLayout mainBody;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * Parameter order must match the casts in the subclass constructor, which fills these from the
   * mapped slots.
   */
  public AppActivityCloudStateListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView emptyImage, LinearLayout emptyLayout,
      LayoutCommonTitleBarBinding titleBar, ConstraintLayout mainBody, RecyclerView recycler,
      SmartRefreshLayout smartRefreshLayout, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.titleBar = titleBar;
    this.mainBody = mainBody;
    this.recycler = recycler;
    this.smartRefreshLayout = smartRefreshLayout;
    this.emptyText = emptyText;
  }

  @NonNull
  public static AppActivityCloudStateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityCloudStateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // params.
    return ViewDataBinding.<AppActivityCloudStateListBinding>inflateInternal(inflater, R.layout.app_activity_cloud_state_list, root, attachToRoot, component);
  }

  @NonNull
  public static AppActivityCloudStateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityCloudStateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and does not attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<AppActivityCloudStateListBinding>inflateInternal(inflater, R.layout.app_activity_cloud_state_list, null, false, component);
  }

  public static AppActivityCloudStateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityCloudStateListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type for the cloud state list layout id.
    return (AppActivityCloudStateListBinding)bind(component, view, R.layout.app_activity_cloud_state_list);
  }
}
