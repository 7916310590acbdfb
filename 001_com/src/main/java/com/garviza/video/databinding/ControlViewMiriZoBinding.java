/*
 * Holds typed references to the views of the control_view_fun_shot layout and provides the static
 * entry points that create or attach them. Every inflate overload and both bind methods end in a
 * ViewDataBinding call with that same layout id. The instance returned is a concrete subclass,
 * such as ControlViewMiriZoBindingImpl, whose constructor fills the final fields once. Callers
 * then read fields such as settingLayout or processProgressBar directly. The overloads without a
 * component argument fill in DataBindingUtil's default component.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.CircleProgressBar;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Abstract, so only a subclass can supply the view instances. It declares no binding variables, so
 * its whole state is the eleven view fields set in the constructor.
 */
public abstract class ControlViewMiriZoBinding extends ViewDataBinding {
  @NonNull
  public final NormalSettingItem durationItem;

  @NonNull
  public final SwitchableSettingItem removeWatermarkItem;

  @NonNull
  public final NormalSettingItem trackItem;

  @NonNull
  public final AppCompatImageView miriZoButton;

  @NonNull
  public final ImageView redPointView;

  @NonNull
  public final AppCompatImageView picturesButton;

  @NonNull
  public final ConstraintLayout miriZoButtonLayout;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final CircleProgressBar processProgressBar;

  @NonNull
  public final ProgressBar startProgressBar;

  @NonNull
  public final AppCompatTextView recordedTipText;

  /**
   * Parameter order must match the argument list in ControlViewMiriZoBindingImpl, which casts
   * each bindings slot to the type declared here. Swapping two parameters of the same type, such
   * as durationItem and trackItem, still compiles but binds the wrong view.
   */
  public ControlViewMiriZoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalSettingItem durationItem, SwitchableSettingItem removeWatermarkItem,
      NormalSettingItem trackItem, AppCompatImageView miriZoButton, ImageView redPointView,
      AppCompatImageView picturesButton, ConstraintLayout miriZoButtonLayout,
      LinearLayout settingLayout, CircleProgressBar processProgressBar,
      ProgressBar startProgressBar, AppCompatTextView recordedTipText) {
    // The superclass is set up before any view field is assigned. _localFieldCount sizes its
    // tracking of observable fields, and ControlViewMiriZoBindingImpl passes 0 for it.
    super(_bindingComponent, _root, _localFieldCount);
    this.durationItem = durationItem;
    this.removeWatermarkItem = removeWatermarkItem;
    this.trackItem = trackItem;
    this.miriZoButton = miriZoButton;
    this.redPointView = redPointView;
    this.picturesButton = picturesButton;
    this.miriZoButtonLayout = miriZoButtonLayout;
    this.settingLayout = settingLayout;
    this.processProgressBar = processProgressBar;
    this.startProgressBar = startProgressBar;
    this.recordedTipText = recordedTipText;
  }

  @NonNull
  public static ControlViewMiriZoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same result as the deprecated two-argument form, with the process-wide default component
    // passed explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlViewMiriZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that is attached to no view group. Any
    // layout params on that root are not resolved against a parent, so the caller must add the
    // root itself.
    return ViewDataBinding.<ControlViewMiriZoBinding>inflateInternal(inflater, R.layout.control_view_fun_shot, null, false, component);
  }

  @NonNull
  public static ControlViewMiriZoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is also added to root. Either way, the method
    // returns the binding object and not the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlViewMiriZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // One of the two forms that call inflateInternal directly. The other inflate overloads reach
    // one of these two with fixed or default values.
    return ViewDataBinding.<ControlViewMiriZoBinding>inflateInternal(inflater, R.layout.control_view_fun_shot, root, attachToRoot, component);
  }

  public static ControlViewMiriZoBinding bind(@NonNull View view) {
    // Does not inflate anything. It wraps a view that already holds the control_view_fun_shot
    // hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlViewMiriZoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from control_view_fun_shot. The layout id passed here tells
    // ViewDataBinding which binding class to build.
    return (ControlViewMiriZoBinding)bind(component, view, R.layout.control_view_fun_shot);
  }
}
