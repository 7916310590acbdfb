/*
 * Holds typed references to the error view and home container of the doorbell record layout and
 * offers static inflate and bind factories, while a subclass does the view lookup. Each factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_doorbell_record. That id lets the library choose the concrete class. The
 * factories without a component argument use DataBindingUtil's default component.
 */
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
 * Abstract because finding the views is left to a subclass; this class fixes only the two views
 * and their types.
 */
public abstract class ActivityDoorbellRecordBinding extends ViewDataBinding {
  @NonNull
  public final DeviceInitErrorView errorView;

  @NonNull
  public final RelativeLayout rlHomeContainer;

  /**
   * Stores both views as passed; _localFieldCount goes to ViewDataBinding, where it sizes the
   * observed-field table.
   */
  public ActivityDoorbellRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DeviceInitErrorView errorView, RelativeLayout rlHomeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.rlHomeContainer = rlHomeContainer;
  }

  @NonNull
  public static ActivityDoorbellRecordBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDoorbellRecordBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoorbellRecordBinding inflateViewAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ActivityDoorbellRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_doorbell_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDoorbellRecordBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityDoorbellRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_doorbell_record, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated; the view must come from activity_doorbell_record.
   */
  public static ActivityDoorbellRecordBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoorbellRecordBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDoorbellRecordBinding)ViewDataBinding.bind(component, view, R.layout.activity_doorbell_record);
  }
}
