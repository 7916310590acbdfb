/*
 * Holds typed references to the views of the activity_add_device_by_search_mix layout, a nested
 * binding for its included title bar, and a bindable LiveData of the activity's ViewState. Callers
 * get an instance from one of the inflate overloads, which inflate the layout resource, or from
 * bind, which wraps a view tree that is already inflated. Every overload ends in a data binding
 * library helper with R.layout.activity_add_device_by_search_mix. A concrete subclass passes the
 * view objects to the constructor and implements setViewState.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.garviza.app.ui.adddevice.AddDeviceBySearchMixActivity;
import com.garviza.app.views.SearchRadarView;
import com.garviza.appalcidae.R;
import com.garviza.common.databinding.TitlebarBinding;

public abstract class ActivityAddDeviceBySearchMixBinding extends ViewDataBinding {
  /**
   * The subclass's setViewState writes this field and getViewState returns it as stored, so it
   * reads null until a caller sets a value.
   */
  @Bindable
  public MutableLiveData<AddDeviceBySearchMixActivity.ViewState> mViewState;

  @NonNull
  public final LinearLayout addGroup;

  @NonNull
  public final RecyclerView deviceRecycler;

  @NonNull
  public final ImageView notOpenImage;

  @NonNull
  public final SearchRadarView progressView;

  @NonNull
  public final RelativeLayout notOpenTipLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final LinearLayout switchTipLayout;

  @NonNull
  public final RelativeLayout mainBody;

  @NonNull
  public final RelativeLayout searchGroup;

  /**
   * This is a binding object, not a View; the subclass registers it as a contained binding so that
   * invalidation and the lifecycle owner reach it too.
   */
  @NonNull
  public final TitlebarBinding titleBarBinding;

  @NonNull
  public final TextView addByHandText;

  @NonNull
  public final TextView addByScanText;

  @NonNull
  public final TextView enableText;

  @NonNull
  public final LinearLayout noSearchLayout;

  @NonNull
  public final TextView noSearchHintText;

  @NonNull
  public final TextView notOpenText;

  @NonNull
  public final TextView searchingText1;

  @NonNull
  public final TextView searchingText2;

  @NonNull
  public final TextView witchNotOpenText;

  /**
   * Each reference is stored exactly as passed. _localFieldCount goes to ViewDataBinding, which
   * keeps one observer slot per observed field; the subclass passes 2, one for viewState and one
   * for the title bar.
   */
  public ActivityAddDeviceBySearchMixBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addGroup, RecyclerView deviceRecycler,
      ImageView notOpenImage, SearchRadarView progressView, RelativeLayout notOpenTipLayout,
      RelativeLayout searchLayout, LinearLayout switchTipLayout, RelativeLayout mainBody,
      RelativeLayout searchGroup, TitlebarBinding titleBarBinding, TextView addByHandText,
      TextView addByScanText, TextView enableText, LinearLayout noSearchLayout,
      TextView noSearchHintText, TextView notOpenText, TextView searchingText1,
      TextView searchingText2, TextView witchNotOpenText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGroup = addGroup;
    this.deviceRecycler = deviceRecycler;
    this.notOpenImage = notOpenImage;
    this.progressView = progressView;
    this.notOpenTipLayout = notOpenTipLayout;
    this.searchLayout = searchLayout;
    this.switchTipLayout = switchTipLayout;
    this.mainBody = mainBody;
    this.searchGroup = searchGroup;
    this.titleBarBinding = titleBarBinding;
    this.addByHandText = addByHandText;
    this.addByScanText = addByScanText;
    this.enableText = enableText;
    this.noSearchLayout = noSearchLayout;
    this.noSearchHintText = noSearchHintText;
    this.notOpenText = notOpenText;
    this.searchingText1 = searchingText1;
    this.searchingText2 = searchingText2;
    this.witchNotOpenText = witchNotOpenText;
  }

  /**
   * The implementation decides whether assigning a value also marks the binding dirty or requests
   * a rebind.
   */
  public abstract void setViewState(@Nullable MutableLiveData<AddDeviceBySearchMixActivity.ViewState> viewState);

  /**
   * Returns whatever setViewState last stored, or null if it was never called.
   */
  @Nullable
  public MutableLiveData<AddDeviceBySearchMixActivity.ViewState> getViewState() {
    return mViewState;
  }

  @NonNull
  public static ActivityAddDeviceBySearchMixBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and the (inflater, component) overload, so the
    // inflated layout has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddDeviceBySearchMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only supplies the default component; the parent and attach arguments pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBySearchMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root; with
    // attachToRoot false, root only supplies layout params, as LayoutInflater does.
    return ViewDataBinding.<ActivityAddDeviceBySearchMixBinding>inflateInternal(inflater, R.layout.activity_add_device_by_search_mix, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBySearchMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so no layout params come from a parent.
    return ViewDataBinding.<ActivityAddDeviceBySearchMixBinding>inflateInternal(inflater, R.layout.activity_add_device_by_search_mix, null, false, component);
  }

  public static ActivityAddDeviceBySearchMixBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from this layout; the default component is
    // used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceBySearchMixBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's general ViewDataBinding result to this layout's type.
    return (ActivityAddDeviceBySearchMixBinding)bind(component, view, R.layout.activity_add_device_by_search_mix);
  }
}
