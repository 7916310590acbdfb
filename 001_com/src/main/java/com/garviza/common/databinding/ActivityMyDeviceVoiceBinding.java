/*
 * Declares the typed view fields of the activity_my_device_voice layout for the data binding
 * library, which supplies the concrete subclass through inflateInternal and bind. Three fields
 * hold bindings of included layouts rather than plain views. The overloads without a component
 * argument fetch the default component from DataBindingUtil and forward to the deprecated
 * overloads, which do the work.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ActivityMyDeviceVoiceBinding extends ViewDataBinding {
  @NonNull
  public final DeviceVoicePopupBarBinding devicePopupBar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LayoutEmptyViewBinding emptyView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final AppCompatTextView recordNewVoiceText;

  /**
   * _localFieldCount goes to the base class so it can size its table of observed fields; in this
   * code the subclass passes one per included binding.
   */
  public ActivityMyDeviceVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeviceVoicePopupBarBinding devicePopupBar, RelativeLayout contentLayout,
      LayoutEmptyViewBinding emptyView, ConstraintLayout constraintLayout,
      TitlebarBinding titlebar, AppCompatTextView recordNewVoiceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicePopupBar = devicePopupBar;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.constraintLayout = constraintLayout;
    this.titlebar = titlebar;
    this.recordNewVoiceText = recordNewVoiceText;
  }

  @NonNull
  public static ActivityMyDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, then lets the library choose the binding class
    // registered for this layout id.
    return ViewDataBinding.<ActivityMyDeviceVoiceBinding>inflateInternal(inflater, R.layout.activity_my_device_voice, null, false, component);
  }

  @NonNull
  public static ActivityMyDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same path with an optional parent; attachToRoot is handed to the library as given.
    return ViewDataBinding.<ActivityMyDeviceVoiceBinding>inflateInternal(inflater, R.layout.activity_my_device_voice, root, attachToRoot, component);
  }

  public static ActivityMyDeviceVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyDeviceVoiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast relies on the library returning a binding
    // made for this layout id.
    return (ActivityMyDeviceVoiceBinding)ViewDataBinding.bind(component, view, R.layout.activity_my_device_voice);
  }
}
