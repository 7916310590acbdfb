/*
 * Gives typed access to the views of the app_fragment_home_recyclerview layout: a scroll view, two
 * recycler lists and a banner area with a close image. Every inflate overload ends in
 * inflateInternal with that layout id, and every bind overload ends in ViewDataBinding.bind. The
 * shorter forms fill in DataBindingUtil's default component. Either route yields the concrete
 * binding, whose constructor passes the located views up to be held in final fields for the
 * binding's lifetime.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Abstract so the view fields live here while AppFragmentHomeRecyclerviewBindingImpl handles
 * rebinding; obtain instances through inflate or bind, not a constructor.
 */
public abstract class AppFragmentHomeRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bannerRoot;

  @NonNull
  public final ImageView imgAdClose;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RecyclerView recycleViewSmall;

  @NonNull
  public final XBanner xBanner;

  /**
   * Receives views already found in the inflated tree; _localFieldCount is the number of observed
   * fields, which the concrete class passes as zero.
   */
  public AppFragmentHomeRecyclerviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bannerRoot, ImageView imgAdClose,
      NestedScrollView scrollView, RecyclerView recycleView, RecyclerView recycleViewSmall,
      XBanner xBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerRoot = bannerRoot;
    this.imgAdClose = imgAdClose;
    this.scrollView = scrollView;
    this.recycleView = recycleView;
    this.recycleViewSmall = recycleViewSmall;
    this.xBanner = xBanner;
  }

  @NonNull
  public static AppFragmentHomeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the XML are not applied; use the
    // three-argument form when the container is known.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentHomeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root at once; a caller that returns the
    // view for a container to add, such as a fragment, must pass false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppFragmentHomeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppFragmentHomeRecyclerviewBinding>inflateInternal(inflater, R.layout.app_fragment_home_recyclerview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppFragmentHomeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppFragmentHomeRecyclerviewBinding>inflateInternal(inflater, R.layout.app_fragment_home_recyclerview, null, false, component);
  }

  public static AppFragmentHomeRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentHomeRecyclerviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id picks this binding type; a view inflated from another
    // layout would not yield one.
    return (AppFragmentHomeRecyclerviewBinding)bind(component, view, R.layout.app_fragment_home_recyclerview);
  }
}
