/*
 * Declares the view references and the bindable view-state LiveData for the
 * activity_add_device_by_search_pro layout, with static factories that inflate or bind that
 * layout. The concrete binding is produced by ViewDataBinding.inflateInternal or bind, which
 * receive the layout id, and it fills the final fields through the protected constructor.
 * setViewState is left to that subclass. The overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.views.SearchRadarView;
import com.garviza.smarthome.R;
import com.velravik.video.aplink.activity.AddDeviceBySearchProActivity;

public abstract class ActivityAddDeviceBySearchProBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addGroupLayout;

  @NonNull
  public final TextView addByHandText;

  @NonNull
  public final TextView addByScanText;

  @NonNull
  public final RecyclerView deviceRecycler;

  @NonNull
  public final SearchRadarView searchRadarView;

  @NonNull
  public final RelativeLayout readyLayout;

  /**
   * Held here so getViewState can return it. It changes only through setViewState in the concrete
   * binding, which also moves the LiveData observer and schedules a rebind.
   */
  @Bindable
  protected MutableLiveData<AddDeviceBySearchProActivity.ViewState> mViewState;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final LinearLayout noSearchLayout;

  @NonNull
  public final TextView noSearchText2;

  @NonNull
  public final TextView rescanText;

  @NonNull
  public final TextView searchFailText;

  @NonNull
  public final TextView searchingStatusText;

  @NonNull
  public final TextView searchingText2;

  /**
   * This is the binding of the included title bar layout, not a plain view. The concrete binding
   * invalidates it, runs it and forwards the lifecycle owner to it together with its own.
   */
  @NonNull
  public final AppTitlebarBinding titleBar;

  /**
   * Arguments are positional and ordered differently from the field declarations. The subclass
   * passes its mapped slots in exactly this order, so any reordering must be mirrored there, or
   * same-typed views such as the TextViews end up in the wrong fields. _localFieldCount is the
   * number of observed slots the subclass tracks.
   */
  protected ActivityAddDeviceBySearchProBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addGroupLayout, RecyclerView deviceRecycler,
      SearchRadarView searchRadarView, RelativeLayout readyLayout, AppTitlebarBinding titleBar,
      TextView addByHandText, TextView addByScanText, LinearLayout successLayout,
      LinearLayout noSearchLayout, TextView noSearchText2, TextView rescanText,
      TextView searchFailText, TextView searchingStatusText, TextView searchingText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGroupLayout = addGroupLayout;
    this.deviceRecycler = deviceRecycler;
    this.searchRadarView = searchRadarView;
    this.readyLayout = readyLayout;
    this.titleBar = titleBar;
    this.addByHandText = addByHandText;
    this.addByScanText = addByScanText;
    this.successLayout = successLayout;
    this.noSearchLayout = noSearchLayout;
    this.noSearchText2 = noSearchText2;
    this.rescanText = rescanText;
    this.searchFailText = searchFailText;
    this.searchingStatusText = searchingStatusText;
    this.searchingText2 = searchingText2;
  }

  @Nullable
  public MutableLiveData<AddDeviceBySearchProActivity.ViewState> getViewState() {
    return mViewState;
  }

  /**
   * Implemented by the concrete binding; null is accepted and leaves every state-driven view
   * hidden on the next pass.
   */
  public abstract void setViewState(@Nullable MutableLiveData<AddDeviceBySearchProActivity.ViewState> viewState);

  @NonNull
  public static ActivityAddDeviceBySearchProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddDeviceBySearchProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddDeviceBySearchProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceBySearchProBinding>inflateInternal(inflater, R.layout.activity_add_device_by_search_pro, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddDeviceBySearchProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<ActivityAddDeviceBySearchProBinding>inflateInternal(inflater, R.layout.activity_add_device_by_search_pro, null, false, component);
  }

  public static ActivityAddDeviceBySearchProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceBySearchProBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_add_device_by_search_pro layout; the
    // generic ViewDataBinding result is cast to this type.
    return (ActivityAddDeviceBySearchProBinding)bind(component, view, R.layout.activity_add_device_by_search_pro);
  }
}
