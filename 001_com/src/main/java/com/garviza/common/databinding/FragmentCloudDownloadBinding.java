/*
 * Inflates the fragment_cloud_zendezo layout, or wraps a view already inflated from it, and
 * returns a binding whose downLoadContainerView field points at the download container. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and each bind
 * overload ends in ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() is used whenever no
 * component is passed.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.DownLoadContainerView;

/**
 * Typed access to R.layout.fragment_cloud_zendezo. Only the download container is exposed as a
 * field; the root view is held by ViewDataBinding itself.
 */
public abstract class FragmentCloudDownloadBinding extends ViewDataBinding {
  @NonNull
  public final DownLoadContainerView downLoadContainerView;

  /**
   * Receives views already found in the inflated tree; _localFieldCount is the number of observed
   * local fields and goes straight to ViewDataBinding.
   */
  public FragmentCloudDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DownLoadContainerView downLoadContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downLoadContainerView = downLoadContainerView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static FragmentCloudDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCloudDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root the top view's XML layout params are not resolved against any parent;
   * attachToRoot set to true adds the new tree to root at once.
   */
  @Deprecated
  @NonNull
  public static FragmentCloudDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_zendezo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCloudDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCloudDownloadBinding>inflateInternal(inflater, R.layout.fragment_cloud_zendezo, null, false, component);
  }

  /**
   * Expects a view whose tree came from fragment_cloud_zendezo, since the two-argument form looks
   * the binding up by that layout id.
   */
  public static FragmentCloudDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCloudDownloadBinding)bind(component, view, R.layout.fragment_cloud_zendezo);
  }
}
