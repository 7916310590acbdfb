/*
 * Wraps the layout_snap_double view tree in a ViewDataBinding and exposes three of its views as
 * final fields. Callers get an instance in one of two ways: through an inflate overload, all of
 * which end in ViewDataBinding.inflateInternal with that layout id, or through bind on a view that
 * is already inflated. Both paths use DataBindingUtil's default component unless the caller passes
 * one.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class LayoutSnapDoubleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSnap;

  @NonNull
  public final PhotoView pvScreenshot;

  @NonNull
  public final TextView tvPlayType;

  /**
   * Stores the three view references after the superclass setup and does no null checks, so the
   * caller must pass views already found in the inflated tree.
   */
  public LayoutSnapDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSnap, PhotoView pvScreenshot, TextView tvPlayType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSnap = clSnap;
    this.pvScreenshot = pvScreenshot;
    this.tvPlayType = tvPlayType;
  }

  @NonNull
  public static LayoutSnapDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and attachToRoot false,
    // so the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSnapDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSnapDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With a null root, LayoutInflater
    // has no parent against which to resolve the layout parameters of the layout's root element.
    return ViewDataBinding.<LayoutSnapDoubleBinding>inflateInternal(inflater, R.layout.layout_snap_double, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutSnapDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSnapDoubleBinding>inflateInternal(inflater, R.layout.layout_snap_double, null, false, component);
  }

  public static LayoutSnapDoubleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSnapDoubleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the superclass lookup for this layout id. The view is expected to be the
    // root of a layout_snap_double tree.
    return (LayoutSnapDoubleBinding)bind(component, view, R.layout.layout_snap_double);
  }
}
