/*
 * Exposes the eleven views of control_view_panorama as final fields, along with the static inflate
 * and bind entry points that produce an instance. Each public entry point reduces to one of two
 * ViewDataBinding calls with the same layout id: inflateInternal builds a new hierarchy, and bind
 * wraps an existing one. A subclass such as ControlViewPanoramaBindingImpl sets the fields once in
 * the constructor, and callers read them directly.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.RoundImageView;
import com.garviza.video.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public abstract class ControlViewPanoramaBinding extends ViewDataBinding {
  /**
   * coverImage, ptzImage and overallDrawImage are all plain ImageView. A swap between them in the
   * constructor arguments would still compile.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView ptzImage;

  /**
   * overallImage is a RoundImageView. The subclass casts its slot to that type, so the view under
   * that id must be one.
   */
  @NonNull
  public final RoundImageView overallImage;

  @NonNull
  public final ImageView overallDrawImage;

  @NonNull
  public final RelativeLayout panoLoadingLayout;

  @NonNull
  public final HMLoadingAnimView panoLoadingView;

  @NonNull
  public final RelativeLayout topDrawLayout;

  @NonNull
  public final TextView noPanoShareTipText;

  /**
   * Four TextView fields are declared here. As with the images, only their order in the
   * constructor ties each field to its view.
   */
  @NonNull
  public final TextView noPanoTipText;

  @NonNull
  public final TextView overallFirstDrawText;

  @NonNull
  public final TextView panoLoadingText;

  public ControlViewPanoramaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView coverImage, ImageView ptzImage, RoundImageView overallImage,
      ImageView overallDrawImage, RelativeLayout panoLoadingLayout,
      HMLoadingAnimView panoLoadingView, RelativeLayout topDrawLayout,
      TextView noPanoShareTipText, TextView noPanoTipText, TextView overallFirstDrawText,
      TextView panoLoadingText) {
    // The superclass is set up first. Beyond the view fields, this class holds no further state.
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.ptzImage = ptzImage;
    this.overallImage = overallImage;
    this.overallDrawImage = overallDrawImage;
    this.panoLoadingLayout = panoLoadingLayout;
    this.panoLoadingView = panoLoadingView;
    this.topDrawLayout = topDrawLayout;
    this.noPanoShareTipText = noPanoShareTipText;
    this.noPanoTipText = noPanoTipText;
    this.overallFirstDrawText = overallFirstDrawText;
    this.panoLoadingText = panoLoadingText;
  }

  @NonNull
  public static ControlViewPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlViewPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false. The returned binding's root is therefore
    // detached, and the caller must add it to a view group.
    return ViewDataBinding.<ControlViewPanoramaBinding>inflateInternal(inflater, R.layout.control_view_panorama, null, false, component);
  }

  @NonNull
  public static ControlViewPanoramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the root view is added to root during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ControlViewPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // One of the two forms that call inflateInternal. The remaining overloads reach it or its
    // sibling with the default component.
    return ViewDataBinding.<ControlViewPanoramaBinding>inflateInternal(inflater, R.layout.control_view_panorama, root, attachToRoot, component);
  }

  public static ControlViewPanoramaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ControlViewPanoramaBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from control_view_panorama instead of creating a new one. The
    // cast assumes ViewDataBinding returned this binding type for that layout id.
    return (ControlViewPanoramaBinding)bind(component, view, R.layout.control_view_panorama);
  }
}
