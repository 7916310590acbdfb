/*
 * Gives typed access to four views of the control_view_ptz_double layout: two LinearLayouts, a
 * RockerView and an ImageView. Callers use these fields in place of repeated view lookups. Every
 * bind and inflate overload passes R.layout.control_view_ptz_double to ViewDataBinding, either to
 * wrap a view that already exists or to inflate a new one. ControlViewPtzDoubleBindingImpl finds
 * the views and passes them into the constructor.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;
import com.fenravio.libijkplayer.widget.RockerView;

public abstract class ControlViewPtzDoubleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addPspLayout;

  @NonNull
  public final LinearLayout calibrationLayout;

  @NonNull
  public final RockerView directionRockerView;

  @NonNull
  public final ImageView ptzChannelView;

  /**
   * The generated Impl calls this with views already found by id. Each field is final and set only
   * here, so the references never change after construction.
   */
  public ControlViewPtzDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addPspLayout, LinearLayout calibrationLayout, RockerView directionRockerView,
      ImageView ptzChannelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPspLayout = addPspLayout;
    this.calibrationLayout = calibrationLayout;
    this.directionRockerView = directionRockerView;
    this.ptzChannelView = ptzChannelView;
  }

  /**
   * Uses the app-wide default DataBindingComponent, which stays null unless one was set through
   * DataBindingUtil.
   */
  public static ControlViewPtzDoubleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #bind(android.view.View)
   */
  @Deprecated
  public static ControlViewPtzDoubleBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that was inflated from control_view_ptz_double.
    // The cast only holds for a view that came from that layout.
    return (ControlViewPtzDoubleBinding)bind(component, view, R.layout.control_view_ptz_double);
  }

  @NonNull
  public static ControlViewPtzDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControlViewPtzDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
   */
  @Deprecated
  @NonNull
  public static ControlViewPtzDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ControlViewPtzDoubleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.control_view_ptz_double, root, attachToRoot, component);
  }

  /**
   * @deprecated
   * @see #inflate(android.view.LayoutInflater)
   */
  @Deprecated
  @NonNull
  public static ControlViewPtzDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent and gets no layout
    // params from one.
    return (ControlViewPtzDoubleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.control_view_ptz_double, null, false, component);
  }
}
