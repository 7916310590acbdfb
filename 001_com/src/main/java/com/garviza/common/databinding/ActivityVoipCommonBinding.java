/*
 * Declares typed handles for eleven views of the activity_voip_common layout, with no nested
 * bindings. The constructor sets each public final field once; the concrete subclass calls it with
 * views pulled from the inflated hierarchy. The static inflate and bind methods resolve
 * R.layout.activity_voip_common through the library, substituting
 * DataBindingUtil.getDefaultComponent() when no component is passed, and return that concrete
 * binding as this type.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ActivityVoipCommonBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout beforeCallLayout;

  @NonNull
  public final TextView callStatus;

  @NonNull
  public final RelativeLayout callingLayout;

  @NonNull
  public final LinearLayout firstControl;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView imgAccept;

  @NonNull
  public final ImageView imgCallingHangup;

  @NonNull
  public final ImageView imgCallingMute;

  @NonNull
  public final ImageView imgHangup;

  @NonNull
  public final FrameLayout liveContainer;

  @NonNull
  public final TextView tvVoipDevName;

  /**
   * The eleven views must be passed in alphabetical field order; the concrete class passes 0 as
   * _localFieldCount for this layout.
   */
  public ActivityVoipCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout beforeCallLayout, TextView callStatus, RelativeLayout callingLayout,
      LinearLayout firstControl, FrameLayout flParent, ImageView imgAccept,
      ImageView imgCallingHangup, ImageView imgCallingMute, ImageView imgHangup,
      FrameLayout liveContainer, TextView tvVoipDevName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beforeCallLayout = beforeCallLayout;
    this.callStatus = callStatus;
    this.callingLayout = callingLayout;
    this.firstControl = firstControl;
    this.flParent = flParent;
    this.imgAccept = imgAccept;
    this.imgCallingHangup = imgCallingHangup;
    this.imgCallingMute = imgCallingMute;
    this.imgHangup = imgHangup;
    this.liveContainer = liveContainer;
    this.tvVoipDevName = tvVoipDevName;
  }

  @NonNull
  public static ActivityVoipCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: null parent, attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoipCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, inflation adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoipCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library builds the binding registered for this layout id, and the generic result is cast
    // to this type.
    return ViewDataBinding.<ActivityVoipCommonBinding>inflateInternal(inflater, R.layout.activity_voip_common, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoipCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoipCommonBinding>inflateInternal(inflater, R.layout.activity_voip_common, null, false, component);
  }

  public static ActivityVoipCommonBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_voip_common, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoipCommonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVoipCommonBinding)bind(component, view, R.layout.activity_voip_common);
  }
}
