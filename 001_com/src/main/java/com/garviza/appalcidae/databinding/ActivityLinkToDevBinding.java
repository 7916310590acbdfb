/*
 * Declares the binding shape for activity_link_to_dev: a title bar, five included sub-layouts (one
 * per view state: progress, failed, success, already bound, doorbell already bound) and four
 * LiveData variables. Callers hand in progress, viewState, ssid and password as MutableLiveData
 * through the abstract setters. The concrete subclass implements those setters to register
 * observers and schedule a rebind. The getters return only what was last set, and the static
 * inflate and bind overloads create or attach the binding for this layout, using DataBindingUtil's
 * default component when none is given.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garviza.app.ui.adddevice.config.LinkToDevViewState;
import com.garviza.appalcidae.R;

public abstract class ActivityLinkToDevBinding extends ViewDataBinding {
  @NonNull
  public final LayoutApConfigAlreadyBoundBinding apConfigAlreadyBoundBinding;

  @NonNull
  public final LayoutDoorbellApConfigAlreadyBoundBinding doorbellApConfigAlreadyBoundBinding;

  @NonNull
  public final LayoutApConfigFailedV2Binding apConfigFailedBinding;

  @NonNull
  public final LayoutApConfigProgressBinding apConfigProgressBinding;

  @NonNull
  public final LayoutApConfigSuccessBinding apConfigSuccessBinding;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBarBinding;

  /**
   * Each variable is written only through its setter, so a getter returns the same LiveData
   * instance that was last handed in.
   */
  @Bindable
  public MutableLiveData<Integer> progress;

  /**
   * A null viewState, or one holding null, leaves all five state layouts hidden in the subclass.
   */
  @Bindable
  public MutableLiveData<LinkToDevViewState> viewState;

  @Bindable
  public MutableLiveData<String> ssid;

  @Bindable
  public MutableLiveData<String> password;

  /**
   * The six included bindings arrive already resolved; unlike the variables, they are final and
   * fixed for the binding's lifetime.
   */
  public ActivityLinkToDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutApConfigAlreadyBoundBinding apConfigAlreadyBoundBinding,
      LayoutDoorbellApConfigAlreadyBoundBinding doorbellApConfigAlreadyBoundBinding,
      LayoutApConfigFailedV2Binding apConfigFailedBinding,
      LayoutApConfigProgressBinding apConfigProgressBinding,
      LayoutApConfigSuccessBinding apConfigSuccessBinding,
      LayoutCommonTitleBarBinding titleBarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apConfigAlreadyBoundBinding = apConfigAlreadyBoundBinding;
    this.doorbellApConfigAlreadyBoundBinding = doorbellApConfigAlreadyBoundBinding;
    this.apConfigFailedBinding = apConfigFailedBinding;
    this.apConfigProgressBinding = apConfigProgressBinding;
    this.apConfigSuccessBinding = apConfigSuccessBinding;
    this.titleBarBinding = titleBarBinding;
  }

  /**
   * Setters are abstract so that assigning a new LiveData also moves the observer registration and
   * marks the matching dirty bit, which a plain field write would skip.
   */
  public abstract void setProgress(@Nullable MutableLiveData<Integer> progress);

  @Nullable
  public MutableLiveData<Integer> getProgress() {
    return progress;
  }

  /**
   * Decides which of the five state layouts the subclass makes visible.
   */
  public abstract void setViewState(@Nullable MutableLiveData<LinkToDevViewState> viewState);

  @Nullable
  public MutableLiveData<LinkToDevViewState> getViewState() {
    return viewState;
  }

  /**
   * The subclass forwards ssid to the failed layout as its second text, while password goes to its
   * first text.
   */
  public abstract void setSsid(@Nullable MutableLiveData<String> ssid);

  @Nullable
  public MutableLiveData<String> getSsid() {
    return ssid;
  }

  public abstract void setPassword(@Nullable MutableLiveData<String> password);

  @Nullable
  public MutableLiveData<String> getPassword() {
    return password;
  }

  @NonNull
  public static ActivityLinkToDevBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the returned root is not attached anywhere yet.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLinkToDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityLinkToDevBinding)inflateInternal(inflater, R.layout.activity_link_to_dev, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityLinkToDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both component-less overloads delegate with DataBindingUtil's default, so every path ends in
    // inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLinkToDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityLinkToDevBinding)inflateInternal(inflater, R.layout.activity_link_to_dev, root, attachToRoot, bindingComponent);
  }

  public static ActivityLinkToDevBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLinkToDevBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityLinkToDevBinding)bind(bindingComponent, view, R.layout.activity_link_to_dev);
  }
}
