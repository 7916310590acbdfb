/*
 * Declares the typed view holder for the device_voice_popup_bar layout: a root LinearLayout with a
 * rename row and a delete row, each a RelativeLayout paired with a TextView. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id. Both bind overloads pass
 * an existing view to ViewDataBinding.bind. In each case the data-binding runtime picks the
 * concrete subclass, which fills these final fields through the constructor. Overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class DeviceVoicePopupBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final RelativeLayout renameLayout;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView renameText;

  /**
   * Passes the component, root and local field count unchanged to ViewDataBinding, then stores the
   * five views that the subclass has already located, so each field is set once.
   */
  public DeviceVoicePopupBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RelativeLayout deleteLayout, RelativeLayout renameLayout,
      TextView deleteText, TextView renameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.deleteLayout = deleteLayout;
    this.renameLayout = renameLayout;
    this.deleteText = deleteText;
    this.renameText = renameText;
  }

  @NonNull
  public static DeviceVoicePopupBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and does not attach
    // the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceVoicePopupBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceVoicePopupBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. Otherwise
    // root only supplies LayoutParams, or is absent, and the caller must add getRoot() itself.
    return ViewDataBinding.<DeviceVoicePopupBarBinding>inflateInternal(inflater, R.layout.device_voice_popup_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DeviceVoicePopupBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceVoicePopupBarBinding>inflateInternal(inflater, R.layout.device_voice_popup_bar, null, false, component);
  }

  public static DeviceVoicePopupBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceVoicePopupBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding class to build for this view, and the cast
    // relies on that id matching this class.
    return (DeviceVoicePopupBarBinding)bind(component, view, R.layout.device_voice_popup_bar);
  }
}
