package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.DeviceInitErrorView;
import com.garviza.doorbell.R;

/**
 * Base binding for the activity_ijkvoip_doorbell layout (doorbell call screen). It holds an error view and a home
 * container.
 */
public abstract class ActivityIjkvoipDoorbellBinding extends ViewDataBinding {
  @NonNull
  public final DeviceInitErrorView errorView;

  @NonNull
  public final RelativeLayout rlHomeContainer;

  /**
   * _localFieldCount comes from the Impl, which passes 0 because nothing is observed.
   */
  public ActivityIjkvoipDoorbellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DeviceInitErrorView errorView, RelativeLayout rlHomeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.rlHomeContainer = rlHomeContainer;
  }

  @NonNull
  public static ActivityIjkvoipDoorbellBinding inflateView(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, matching the behaviour of the component overload.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIjkvoipDoorbellBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be the parent that receives the inflated view.
    return inflateViewAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIjkvoipDoorbellBinding inflateViewAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ActivityIjkvoipDoorbellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ijkvoip_doorbell, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityIjkvoipDoorbellBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return (ActivityIjkvoipDoorbellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ijkvoip_doorbell, null, false, component);
  }

  /**
   * The view passed in must be the root of activity_ijkvoip_doorbell.
   */
  public static ActivityIjkvoipDoorbellBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIjkvoipDoorbellBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityIjkvoipDoorbellBinding)ViewDataBinding.bind(component, view, R.layout.activity_ijkvoip_doorbell);
  }
}
