/*
 * Declares the typed data-binding base for the control_view_panorama_panel layout. It holds two
 * PanoramaImageView fields and one TextView. The static inflate and bind overloads all reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. They use
 * DataBindingUtil.getDefaultComponent() when no component is passed. The concrete subclass finds
 * the three views and passes them to this constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.PanoramaImageView;

public abstract class ControlViewPanoramaPanelBinding extends ViewDataBinding {
  /**
   * Receives views already mapped by the subclass and forwards the component, root and
   * observed-field count to ViewDataBinding.
   */
  public ControlViewPanoramaPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PanoramaImageView panoramaView1, PanoramaImageView panoramaView2,
      TextView tvOverallFirstDraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panoramaView1 = panoramaView1;
    this.panoramaView2 = panoramaView2;
    this.tvOverallFirstDraw = tvOverallFirstDraw;
  }

  @NonNull
  public final PanoramaImageView panoramaView1;

  @NonNull
  public final PanoramaImageView panoramaView2;

  @NonNull
  public final TextView tvOverallFirstDraw;

  @NonNull
  public static ControlViewPanoramaPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No container and the default component, so the result is not attached anywhere.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControlViewPanoramaPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlViewPanoramaPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding the runtime creates for it.
    // When attachToRoot is true the tree is added to root.
    return ViewDataBinding.<ControlViewPanoramaPanelBinding>inflateInternal(inflater, R.layout.control_view_panorama_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ControlViewPanoramaPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no container and no attaching.
    return ViewDataBinding.<ControlViewPanoramaPanelBinding>inflateInternal(inflater, R.layout.control_view_panorama_panel, null, false, component);
  }

  public static ControlViewPanoramaPanelBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlViewPanoramaPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding. It holds only for views
    // inflated from this layout.
    return (ControlViewPanoramaPanelBinding)bind(component, view, R.layout.control_view_panorama_panel);
  }
}
