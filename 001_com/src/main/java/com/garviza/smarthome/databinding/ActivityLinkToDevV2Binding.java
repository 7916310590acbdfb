/*
 * Ties the activity_link_to_dev_v2 layout to its views and to four LiveData values that drive the
 * device-linking screen. Five included sub-layout bindings are exposed as fields. The progress
 * value, view state and two error strings are held as bindable LiveData fields. The subclass
 * supplies the setters that fill those fields. The static inflate and bind overloads give callers
 * the binding in one of two ways: inflate the layout fresh, or bind a view that was already
 * inflated from it.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garviza.smarthome.R;
import com.velravik.video.aplink.activity.LinkToDevActivity;

public abstract class ActivityLinkToDevV2Binding extends ViewDataBinding {
  /**
   * Binding of the included already-bound sub-layout; the subclass makes it visible only while the
   * view state equals BIND_BY_OTHERS.
   */
  @NonNull
  public final LayoutApConfigAlreadyBoundBinding layoutAlreadyBound;

  /**
   * Binding of the included failure sub-layout; the subclass passes both error LiveData objects
   * into it and shows it only for the FAILED state.
   */
  @NonNull
  public final LayoutApConfigFailedV2Binding layoutFailed;

  /**
   * Binding of the included progress sub-layout; it receives the progress and view-state LiveData
   * objects and is shown only for the PROGRESS state.
   */
  @NonNull
  public final LayoutApConfigProgressBinding layoutProgress;

  @NonNull
  public final LayoutApConfigSuccessBinding layoutSuccess;

  /**
   * Title bar binding; unlike the four state sub-layouts, no view-state check touches its
   * visibility.
   */
  @NonNull
  public final AppTitlebarBinding titlebar;

  /**
   * Stays null until the matching setter runs; a null here leaves the dependent child variables
   * null on the next binding pass.
   */
  @Bindable
  protected MutableLiveData<Integer> mProgress;

  @Bindable
  protected MutableLiveData<LinkToDevActivity.ViewState> mViewState;

  @Bindable
  protected MutableLiveData<String> mErrorMsg;

  @Bindable
  protected MutableLiveData<String> mErrorCodeMsg;

  /**
   * _localFieldCount sizes the observer slots held by the base class; the subclass passes 9, one
   * per id its onFieldChange handles.
   */
  protected ActivityLinkToDevV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutApConfigAlreadyBoundBinding layoutAlreadyBound,
      LayoutApConfigFailedV2Binding layoutFailed, LayoutApConfigProgressBinding layoutProgress,
      LayoutApConfigSuccessBinding layoutSuccess, AppTitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAlreadyBound = layoutAlreadyBound;
    this.layoutFailed = layoutFailed;
    this.layoutProgress = layoutProgress;
    this.layoutSuccess = layoutSuccess;
    this.titlebar = titlebar;
  }

  /**
   * Implemented by the subclass, which registers the LiveData for observation, marks its dirty bit
   * and schedules a rebind.
   */
  public abstract void setProgress(@Nullable MutableLiveData<Integer> progress);

  public abstract void setViewState(@Nullable MutableLiveData<LinkToDevActivity.ViewState> viewState);

  public abstract void setErrorMsg(@Nullable MutableLiveData<String> errorMsg);

  public abstract void setErrorCodeMsg(@Nullable MutableLiveData<String> errorCodeMsg);

  /**
   * Returns whatever LiveData was last set, or null if the setter has not been called.
   */
  @Nullable
  public MutableLiveData<LinkToDevActivity.ViewState> getViewState() {
    return mViewState;
  }

  @Nullable
  public MutableLiveData<Integer> getProgress() {
    return mProgress;
  }

  @Nullable
  public MutableLiveData<String> getErrorMsg() {
    return mErrorMsg;
  }

  @Nullable
  public MutableLiveData<String> getErrorCodeMsg() {
    return mErrorCodeMsg;
  }

  /**
   * Inflates with the default binding component; attachToParent decides whether the new root is
   * added to root.
   */
  @NonNull
  public static ActivityLinkToDevV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLinkToDevV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityLinkToDevV2Binding>inflateInternal(inflater, R.layout.activity_link_to_dev_v2, root, attachToParent, component);
  }

  /**
   * Inflating with no parent means the root's layout params are not resolved against a container.
   */
  @NonNull
  public static ActivityLinkToDevV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLinkToDevV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLinkToDevV2Binding>inflateInternal(inflater, R.layout.activity_link_to_dev_v2, null, false, component);
  }

  /**
   * For a view already inflated from activity_link_to_dev_v2; binding a view from another layout
   * does not yield this type.
   */
  public static ActivityLinkToDevV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLinkToDevV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLinkToDevV2Binding)bind(component, view, R.layout.activity_link_to_dev_v2);
  }
}
