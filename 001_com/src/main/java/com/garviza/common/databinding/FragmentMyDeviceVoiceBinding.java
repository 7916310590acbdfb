/*
 * Generated data-binding base class for the fragment_my_device_voice layout. It holds the layout's
 * two views and offers static factories that either inflate the layout or wrap a view that is
 * already inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with the same
 * layout id, and both bind overloads end in ViewDataBinding.bind. The data-binding library
 * therefore creates the concrete subclass, not the caller.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.DragListView;

public abstract class FragmentMyDeviceVoiceBinding extends ViewDataBinding {
  @NonNull
  public final DragListView dragList;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The views arrive already resolved from the binding array. The local field count is passed on
   * so the base class can size its tracking of observed fields.
   */
  public FragmentMyDeviceVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DragListView dragList, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragList = dragList;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentMyDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload with the default component, so the root is
    // inflated with no parent and is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is passed along so the inflater can resolve the layout parameters of the top-level
    // view.
    return ViewDataBinding.<FragmentMyDeviceVoiceBinding>inflateInternal(inflater, R.layout.fragment_my_device_voice, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMyDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyDeviceVoiceBinding>inflateInternal(inflater, R.layout.fragment_my_device_voice, null, false, component);
  }

  public static FragmentMyDeviceVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyDeviceVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which generated binding to build for the given view.
    return (FragmentMyDeviceVoiceBinding)bind(component, view, R.layout.fragment_my_device_voice);
  }
}
