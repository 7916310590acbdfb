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

/**
 * Binding for layout_cloud_not_open_ijk_new: the root layout, the cloud tip text, the open-cloud button
 * and the feature icons.
 */
public abstract class LayoutCloudNotOpenIjkNewBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnOpenCloud;

  @NonNull
  public final TextView tvCloudTip;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivFourth;

  public LayoutCloudNotOpenIjkNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOpenCloud, TextView tvCloudTip, RelativeLayout rootLayout, ImageView ivFirst,
      ImageView ivSecond, ImageView ivFourth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpenCloud = btnOpenCloud;
    this.tvCloudTip = tvCloudTip;
    this.rootLayout = rootLayout;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivFourth = ivFourth;
  }

  @NonNull
  public static LayoutCloudNotOpenIjkNewBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudNotOpenIjkNewBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root as well as returned.
    return ViewDataBinding.<LayoutCloudNotOpenIjkNewBinding>inflateInternal(inflater, R.layout.layout_cloud_not_open_ijk_new, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCloudNotOpenIjkNewBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudNotOpenIjkNewBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: there is no parent and attachToRoot is false.
    return ViewDataBinding.<LayoutCloudNotOpenIjkNewBinding>inflateInternal(inflater, R.layout.layout_cloud_not_open_ijk_new, null, false, component);
  }

  public static LayoutCloudNotOpenIjkNewBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCloudNotOpenIjkNewBinding bindLayout(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated layout_cloud_not_open_ijk_new.
    return (LayoutCloudNotOpenIjkNewBinding) ViewDataBinding.bind(component, view, R.layout.layout_cloud_not_open_ijk_new);
  }
}
