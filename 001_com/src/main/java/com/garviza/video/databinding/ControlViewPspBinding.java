/*
 * Gives typed access to the nine views of control_view_psp, with static factories that either
 * inflate that layout or wrap an already-inflated copy. The three entry points without a component
 * fill in DataBindingUtil's default and delegate to their deprecated counterparts, which call
 * ViewDataBinding with the layout id. A subclass such as ControlViewPspBindingImpl supplies the
 * views to the constructor, which stores each one in a final field that callers read directly.
 */
package com.garviza.video.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.video.R;

public abstract class ControlViewPspBinding extends ViewDataBinding {
  /**
   * pspAddLayout and addPspLayout are both RelativeLayout. Only the argument order in the subclass
   * decides which view each one holds.
   */
  @NonNull
  public final RelativeLayout pspAddLayout;

  @NonNull
  public final LinearLayout pspMostTipLayout;

  /**
   * The RecyclerView is stored as found. Nothing in these classes sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView pspRecyclerView;

  @NonNull
  public final TextView pspTip1Text;

  @NonNull
  public final TextView pspTip2Text;

  @NonNull
  public final RelativeLayout addPspLayout;

  @NonNull
  public final TextView pspCalibrationText;

  @NonNull
  public final TextView pspMostTipText;

  @NonNull
  public final TextView pspPtzCalibrationText;

  public ControlViewPspBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout pspAddLayout, LinearLayout pspMostTipLayout, RecyclerView pspRecyclerView,
      TextView pspTip1Text, TextView pspTip2Text, RelativeLayout addPspLayout,
      TextView pspCalibrationText, TextView pspMostTipText, TextView pspPtzCalibrationText) {
    // The superclass is set up first. The nine fields are then assigned once and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.pspAddLayout = pspAddLayout;
    this.pspMostTipLayout = pspMostTipLayout;
    this.pspRecyclerView = pspRecyclerView;
    this.pspTip1Text = pspTip1Text;
    this.pspTip2Text = pspTip2Text;
    this.addPspLayout = addPspLayout;
    this.pspCalibrationText = pspCalibrationText;
    this.pspMostTipText = pspMostTipText;
    this.pspPtzCalibrationText = pspPtzCalibrationText;
  }

  @NonNull
  public static ControlViewPspBinding inflate(@NonNull LayoutInflater inflater) {
    // Same result as the deprecated two-argument form, with the default component passed
    // explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlViewPspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must attach.
    return ViewDataBinding.<ControlViewPspBinding>inflateInternal(inflater, R.layout.control_view_psp, null, false, component);
  }

  @NonNull
  public static ControlViewPspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlViewPspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards root and attachToRoot unchanged, so attaching happens during inflation when
    // attachToRoot is true.
    return ViewDataBinding.<ControlViewPspBinding>inflateInternal(inflater, R.layout.control_view_psp, root, attachToRoot, component);
  }

  public static ControlViewPspBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlViewPspBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate. The cast assumes the view holds a control_view_psp hierarchy.
    return (ControlViewPspBinding)bind(component, view, R.layout.control_view_psp);
  }
}
