/*
 * Exposes five views of control_view_ptz, including the RockerView, as final fields. It also
 * provides static methods that inflate the layout or wrap an existing copy. Each method passes the
 * same layout id to ViewDataBinding, using DataBindingUtil's default component when none is given.
 * A subclass such as ControlViewPtzBindingImpl fills the fields in the constructor, and callers
 * read them directly.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;
import com.fenravio.libijkplayer.widget.RockerView;

public abstract class ControlViewPtzBinding extends ViewDataBinding {
  /**
   * addPspLayout, localModeExitLayout and multiScreenLayout are all LinearLayout. A swap among
   * them in the constructor arguments would still compile.
   */
  @NonNull
  public final LinearLayout addPspLayout;

  @NonNull
  public final LinearLayout localModeExitLayout;

  @NonNull
  public final LinearLayout multiScreenLayout;

  /**
   * Only the reference is held here. Nothing in these classes configures the RockerView.
   */
  @NonNull
  public final RockerView rockerView;

  @NonNull
  public final TextView calibrationText;

  public ControlViewPtzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addPspLayout, LinearLayout localModeExitLayout, LinearLayout multiScreenLayout,
      RockerView rockerView, TextView calibrationText) {
    // The superclass must be set up before the five fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addPspLayout = addPspLayout;
    this.localModeExitLayout = localModeExitLayout;
    this.multiScreenLayout = multiScreenLayout;
    this.rockerView = rockerView;
    this.calibrationText = calibrationText;
  }

  @NonNull
  public static ControlViewPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlViewPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the root comes back unattached.
    return ViewDataBinding.<ControlViewPtzBinding>inflateInternal(inflater, R.layout.control_view_ptz, null, false, component);
  }

  @NonNull
  public static ControlViewPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlViewPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards root and attachToRoot unchanged to inflateInternal.
    return ViewDataBinding.<ControlViewPtzBinding>inflateInternal(inflater, R.layout.control_view_ptz, root, attachToRoot, component);
  }

  public static ControlViewPtzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlViewPtzBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already-inflated control_view_ptz view. The cast assumes ViewDataBinding built this
    // binding type for that layout id.
    return (ControlViewPtzBinding)bind(component, view, R.layout.control_view_ptz);
  }
}
