/*
 * Declares the typed view handles for the debug test screen and the entry points that create them;
 * most handles are NormalItem rows, plus a title image and a title text. Every inflate overload
 * ends in inflateInternal with the activity_debug_test layout and uses the default binding
 * component when none is passed. Both bind overloads end in the shared bind helper with that same
 * layout id. The concrete subclass is what supplies the views to the constructor.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velravik.video.settings.system.items.NormalItem;

public abstract class ActivityDebugTestBinding extends ViewDataBinding {
  @NonNull
  public final NormalItem betaChannel;

  @NonNull
  public final NormalItem devBle;

  @NonNull
  public final NormalItem devH5New;

  @NonNull
  public final NormalItem devH5Old;

  @NonNull
  public final NormalItem devSwitchDevice;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final NormalItem liveType;

  @NonNull
  public final NormalItem localType;

  @NonNull
  public final NormalItem productType;

  @NonNull
  public final NormalItem testAdd;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in alphabetical order of field name rather than layout order, so the subclass
   * must map its slots to them one by one; _localFieldCount is passed straight to the base class.
   */
  public ActivityDebugTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalItem betaChannel, NormalItem devBle, NormalItem devH5New, NormalItem devH5Old,
      NormalItem devSwitchDevice, ImageView imgTitle, NormalItem liveType, NormalItem localType,
      NormalItem productType, NormalItem testAdd, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.betaChannel = betaChannel;
    this.devBle = devBle;
    this.devH5New = devH5New;
    this.devH5Old = devH5Old;
    this.devSwitchDevice = devSwitchDevice;
    this.imgTitle = imgTitle;
    this.liveType = liveType;
    this.localType = localType;
    this.productType = productType;
    this.testAdd = testAdd;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityDebugTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDebugTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityDebugTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDebugTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // All four inflate overloads converge here, so this is the one place the layout id appears for
    // inflation.
    return ViewDataBinding.<ActivityDebugTestBinding>inflateInternal(inflater, com.garviza.smarthome.R.layout.activity_debug_test, root, attachToRoot, bindingComponent);
  }

  public static ActivityDebugTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugTestBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The shared helper returns a general ViewDataBinding, which is cast to this type for the
    // caller.
    return (ActivityDebugTestBinding)bind(bindingComponent, view, com.garviza.smarthome.R.layout.activity_debug_test);
  }
}
