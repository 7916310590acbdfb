/*
 * Holds typed references to the device use-record list screen and provides static factories that
 * produce them. The screen consists of an included title bar, a content LinearLayout and a
 * SwipeMenuRecyclerView. The inflate overloads finish in inflateInternal with
 * app_activity_device_use_record_list, while bind wraps an already inflated tree. The variants
 * without a component use DataBindingUtil's default, and the three final fields are set once,
 * through the constructor, by the concrete subclass.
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

import com.garviza.appalcidae.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Callers work with this type; the subclass maps the views and passes them in.
 */
public abstract class AppActivityDeviceUseRecordListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SwipeMenuRecyclerView recyclerView;

  /**
   * Keeps the resolved views; _localFieldCount tells ViewDataBinding how many fields to observe.
   */
  public AppActivityDeviceUseRecordListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonTitleBarBinding titleBar, LinearLayout contentLayout,
      SwipeMenuRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static AppActivityDeviceUseRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityDeviceUseRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller decides where the returned root goes.
    return ViewDataBinding.<AppActivityDeviceUseRecordListBinding>inflateInternal(inflater, R.layout.app_activity_device_use_record_list, null, false, component);
  }

  @NonNull
  public static AppActivityDeviceUseRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityDeviceUseRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root is used only for layout
    // parameters.
    return ViewDataBinding.<AppActivityDeviceUseRecordListBinding>inflateInternal(inflater, R.layout.app_activity_device_use_record_list, root, attachToRoot, component);
  }

  public static AppActivityDeviceUseRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityDeviceUseRecordListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view built from app_activity_device_use_record_list.
    return (AppActivityDeviceUseRecordListBinding)bind(component, view, R.layout.app_activity_device_use_record_list);
  }
}
