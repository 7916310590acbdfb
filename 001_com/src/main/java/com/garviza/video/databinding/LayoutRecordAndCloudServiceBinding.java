/*
 * Gives typed access to the two FuncRecommendButton views of layout_record_and_cloud_service and
 * offers static factories that inflate that layout or bind an existing view. The fields are set
 * once in the constructor from views the concrete binding has already found. Overloads without a
 * component pass DataBindingUtil's default on to the deprecated overloads, which call
 * ViewDataBinding's inflateInternal or bind with this layout's id.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;
import com.garviza.widgets.FuncRecommendButton;

public abstract class LayoutRecordAndCloudServiceBinding extends ViewDataBinding {
  @NonNull
  public final FuncRecommendButton btnToCloud;

  @NonNull
  public final FuncRecommendButton btnToRecord;

  /**
   * The order here is cloud, then record, and callers must pass the buttons that way, as
   * LayoutRecordAndCloudServiceBindingImpl does with slots 2 and 1.
   */
  public LayoutRecordAndCloudServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FuncRecommendButton btnToCloud, FuncRecommendButton btnToRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToCloud = btnToCloud;
    this.btnToRecord = btnToRecord;
  }

  @NonNull
  public static LayoutRecordAndCloudServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRecordAndCloudServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attach false, the caller must add the returned root to a container.
    return ViewDataBinding.<LayoutRecordAndCloudServiceBinding>inflateInternal(inflater, R.layout.layout_record_and_cloud_service, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutRecordAndCloudServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRecordAndCloudServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When root is given, it supplies layout params; the view is attached to it only if
    // attachToRoot is true.
    return ViewDataBinding.<LayoutRecordAndCloudServiceBinding>inflateInternal(inflater, R.layout.layout_record_and_cloud_service, root, attachToRoot, bindingComponent);
  }

  public static LayoutRecordAndCloudServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordAndCloudServiceBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only for views inflated from layout_record_and_cloud_service.
    return (LayoutRecordAndCloudServiceBinding)bind(bindingComponent, view, R.layout.layout_record_and_cloud_service);
  }
}
