/*
 * Gives screen code typed access to the add-device-by-search layout: the device list, the
 * SearchRadarView, the included title bar binding, and the begin, restart and two searching texts.
 * It also holds the LiveData of AddDeviceBySearchActivity.ViewState, which the subclass reads
 * while executing bindings to decide which parts are shown. Static factories tie instances to
 * R.layout.activity_add_device_by_search, using DataBindingUtil's default component unless one is
 * passed.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.smarthome.R;
import com.velravik.video.aplink.activity.AddDeviceBySearchActivity;
import com.velravik.video.view.SearchRadarView;

public abstract class ActivityAddDeviceBySearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView deviceRecycler;

  @NonNull
  public final SearchRadarView ivProgress;

  /**
   * This is a nested binding for the included app_titlebar layout rather than a view; the subclass
   * runs its bindings and sets its lifecycle owner along with its own.
   */
  @NonNull
  public final AppTitlebarBinding titlebar;

  @NonNull
  public final TextView tvBeginScan;

  @NonNull
  public final TextView tvRestartScan;

  @NonNull
  public final TextView tvSearching1;

  @NonNull
  public final TextView tvSearching2;

  /**
   * Set only through setViewState; when it is null or holds null, the subclass hides every view
   * whose visibility depends on the state.
   */
  @Bindable
  protected MutableLiveData<AddDeviceBySearchActivity.ViewState> mViewState;

  /**
   * The subclass passes 2: observed slot 0 is the ViewState LiveData and slot 1 the title bar
   * binding.
   */
  protected ActivityAddDeviceBySearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView deviceRecycler, SearchRadarView ivProgress,
      AppTitlebarBinding titlebar, TextView tvBeginScan, TextView tvRestartScan,
      TextView tvSearching1, TextView tvSearching2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceRecycler = deviceRecycler;
    this.ivProgress = ivProgress;
    this.titlebar = titlebar;
    this.tvBeginScan = tvBeginScan;
    this.tvRestartScan = tvRestartScan;
    this.tvSearching1 = tvSearching1;
    this.tvSearching2 = tvSearching2;
  }

  /**
   * The implementation registers the LiveData for observation before storing it, so that value
   * changes can mark the screen for rebinding.
   */
  public abstract void setViewState(@Nullable MutableLiveData<AddDeviceBySearchActivity.ViewState> viewState);

  @Nullable
  public MutableLiveData<AddDeviceBySearchActivity.ViewState> getViewState() {
    // Returns the LiveData holder itself, not its current ViewState.
    return mViewState;
  }

  @NonNull
  public static ActivityAddDeviceBySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityAddDeviceBySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and wraps it in this binding; attachToRoot true with a non-null root
    // adds the tree to root.
    return ViewDataBinding.<ActivityAddDeviceBySearchBinding>inflateInternal(inflater, R.layout.activity_add_device_by_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceBySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityAddDeviceBySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller adds the returned root to a container.
    return ViewDataBinding.<ActivityAddDeviceBySearchBinding>inflateInternal(inflater, R.layout.activity_add_device_by_search, null, false, component);
  }

  public static ActivityAddDeviceBySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityAddDeviceBySearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view of activity_add_device_by_search instead of inflating a new
    // one.
    return (ActivityAddDeviceBySearchBinding)bind(component, view, R.layout.activity_add_device_by_search);
  }
}
