/*
 * Holds typed references to three views of the activity_special_video layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_special_video, and the shorter overloads fill in DataBindingUtil's default
 * component when the caller passes none. The concrete subclass resolves the views and hands them
 * to the constructor, which stores each one once in a final field.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.DeviceInitErrorView;

public abstract class ActivityGaltaNoBinding extends ViewDataBinding {
  @NonNull
  public final DeviceInitErrorView errorView;

  @NonNull
  public final RelativeLayout homeContainer;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The subclass resolves every view before calling this constructor. _localFieldCount tells the
   * base class how many observable fields it must track.
   */
  public ActivityGaltaNoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeviceInitErrorView errorView, RelativeLayout homeContainer, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.homeContainer = homeContainer;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityGaltaNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGaltaNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGaltaNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGaltaNoBinding>inflateInternal(inflater, R.layout.activity_special_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGaltaNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached hierarchy, which the caller must
    // add to a window or container itself.
    return ViewDataBinding.<ActivityGaltaNoBinding>inflateInternal(inflater, R.layout.activity_special_video, null, false, component);
  }

  public static ActivityGaltaNoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGaltaNoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_special_video. bind either looks up the
    // binding for that layout id or creates one.
    return (ActivityGaltaNoBinding)bind(component, view, R.layout.activity_special_video);
  }
}
