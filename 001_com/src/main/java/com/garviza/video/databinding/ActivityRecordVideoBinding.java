/*
 * Abstract data-binding class for the activity_record_video layout that holds fifteen final
 * references to the layout's views, from the root RelativeLayout down to the capture thumbnail.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_record_video, and both bind overloads end in ViewDataBinding.bind. The
 * concrete subclass that comes back supplies the views through the constructor. Overloads without
 * a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.DownLoadContainerView;
import com.garviza.video.R;
import com.garviza.video.views.RecordControllerView;

public abstract class ActivityRecordVideoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cloudsdFragmentContainer;

  @NonNull
  public final DownLoadContainerView downloadView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecordControllerView functionControllerView;

  @NonNull
  public final ImageView imgTimelineSwitch1;

  @NonNull
  public final ImageView imgTimelineSwitch2;

  @NonNull
  public final ImageView ivCaptureThumb;

  @NonNull
  public final ImageView ivCloudTips;

  @NonNull
  public final LinearLayout llCloudTips;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCaptureThumb;

  @NonNull
  public final RelativeLayout rlCloudsdFragment;

  @NonNull
  public final RelativeLayout rlPlayFragment;

  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final TextView tvCloudTips;

  /**
   * Stores each view argument in the field of the same name and passes _bindingComponent, _root
   * and _localFieldCount unchanged to ViewDataBinding; a subclass must supply the views in exactly
   * this parameter order.
   */
  public ActivityRecordVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cloudsdFragmentContainer, DownLoadContainerView downloadView, FrameLayout frameLayout,
      RecordControllerView functionControllerView, ImageView imgTimelineSwitch1,
      ImageView imgTimelineSwitch2, ImageView ivCaptureThumb, ImageView ivCloudTips,
      LinearLayout llCloudTips, RelativeLayout rlBottom, RelativeLayout rlCaptureThumb,
      RelativeLayout rlCloudsdFragment, RelativeLayout rlPlayFragment,
      RelativeLayout rootRelativeLayout, TextView tvCloudTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudsdFragmentContainer = cloudsdFragmentContainer;
    this.downloadView = downloadView;
    this.frameLayout = frameLayout;
    this.functionControllerView = functionControllerView;
    this.imgTimelineSwitch1 = imgTimelineSwitch1;
    this.imgTimelineSwitch2 = imgTimelineSwitch2;
    this.ivCaptureThumb = ivCaptureThumb;
    this.ivCloudTips = ivCloudTips;
    this.llCloudTips = llCloudTips;
    this.rlBottom = rlBottom;
    this.rlCaptureThumb = rlCaptureThumb;
    this.rlCloudsdFragment = rlCloudsdFragment;
    this.rlPlayFragment = rlPlayFragment;
    this.rootRelativeLayout = rootRelativeLayout;
    this.tvCloudTips = tvCloudTips;
  }

  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and with attachToRoot true it also receives the
    // inflated views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordVideoBinding>inflateInternal(inflater, R.layout.activity_record_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null and false the new hierarchy gets no parent and no layout params from one.
    return ViewDataBinding.<ActivityRecordVideoBinding>inflateInternal(inflater, R.layout.activity_record_video, null, false, component);
  }

  public static ActivityRecordVideoBinding bind(@NonNull View view) {
    // Wraps an activity_record_video hierarchy that is already inflated instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast here; the layout id tells
    // the runtime which binding class to build.
    return (ActivityRecordVideoBinding)bind(component, view, R.layout.activity_record_video);
  }
}
