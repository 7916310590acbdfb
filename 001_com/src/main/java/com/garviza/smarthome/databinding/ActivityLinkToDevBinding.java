/*
 * Declares the binding for the device-linking screen, which holds five included child bindings (a
 * title bar and four state panels) plus four LiveData variables that drive them. The setters are
 * abstract; the subclass registers each LiveData so that its updates schedule a rebind, while the
 * getters only return the stored field. The static inflate and bind methods create a binding for
 * R.layout.activity_link_to_dev, or attach one to an inflated view, using either the default
 * component or one passed in.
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

public abstract class ActivityLinkToDevBinding extends ViewDataBinding {
  @NonNull
  public final LayoutApConfigAlreadyBoundBinding layoutAlreadyBound;

  @NonNull
  public final LayoutApConfigFailedV2Binding layoutFailed;

  @NonNull
  public final LayoutApConfigProgressBinding layoutProgress;

  @NonNull
  public final LayoutApConfigSuccessBinding layoutSuccess;

  @NonNull
  public final AppTitlebarBinding titlebar;

  @Bindable
  protected MutableLiveData<LinkToDevActivity.ViewState> mViewState;

  @Bindable
  protected MutableLiveData<Integer> mProgress;

  @Bindable
  protected MutableLiveData<String> mErrorMsg;

  @Bindable
  protected MutableLiveData<String> mErrorCodeMsg;

  /**
   * _localFieldCount tells the base class how many observable slots to track, and the subclass
   * must pass a count that covers both its child bindings and its LiveData fields.
   */
  protected ActivityLinkToDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Accepts null; a LiveData given here is observed only while a lifecycle owner is set on the
   * binding.
   */
  public abstract void setViewState(@Nullable MutableLiveData<LinkToDevActivity.ViewState> viewState);

  @Nullable
  public MutableLiveData<LinkToDevActivity.ViewState> getViewState() {
    return mViewState;
  }

  public abstract void setProgress(@Nullable MutableLiveData<Integer> progress);

  @Nullable
  public MutableLiveData<Integer> getProgress() {
    return mProgress;
  }

  public abstract void setErrorMsg(@Nullable MutableLiveData<String> errorMsg);

  @Nullable
  public MutableLiveData<String> getErrorMsg() {
    return mErrorMsg;
  }

  public abstract void setErrorCodeMsg(@Nullable MutableLiveData<String> errorCodeMsg);

  @Nullable
  public MutableLiveData<String> getErrorCodeMsg() {
    return mErrorCodeMsg;
  }

  @NonNull
  public static ActivityLinkToDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLinkToDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding it resolves to, cast to this
    // type.
    return ViewDataBinding.<ActivityLinkToDevBinding>inflateInternal(inflater, R.layout.activity_link_to_dev, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLinkToDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLinkToDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return ViewDataBinding.<ActivityLinkToDevBinding>inflateInternal(inflater, R.layout.activity_link_to_dev, null, false, component);
  }

  public static ActivityLinkToDevBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLinkToDevBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in is expected to be the root of activity_link_to_dev, since the binding is
    // resolved by that layout id.
    return (ActivityLinkToDevBinding)bind(component, view, R.layout.activity_link_to_dev);
  }
}
