/*
 * Abstract binding for layout_panorama_image_view, with typed fields for its nine views and one
 * bindable variable, mPanoramaImage, that holds a PanoramaImageView. The constructor stores the
 * views that a concrete subclass maps from the inflated tree. That subclass must also implement
 * setPanoramaImage, while getPanoramaImage only reads the field. Instances come from the static
 * inflateLayout and bindLayout overloads, which fall back to DataBindingUtil.getDefaultComponent()
 * when no component is given and hand the layout id to ViewDataBinding.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.PanoramaImageView;
import com.garviza.common.view.RoundImageView;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public abstract class LayoutPanoramaImageViewBinding extends ViewDataBinding {

  @NonNull
  public final TextView panoramaLabel;

  @NonNull
  public final AppCompatImageView panoramaIcon;

  @NonNull
  public final RoundImageView panoramaThumb;

  @NonNull
  public final RelativeLayout panoramaContainer;

  @NonNull
  public final SeekBar panoramaSeekBar;

  @NonNull
  public final HMLoadingAnimView loadingView;

  @NonNull
  public final TextView panoramaTimeLabel;

  @NonNull
  public final TextView panoramaHintOne;

  @NonNull
  public final TextView panoramaHintTwo;

  /**
   * This is the one variable of the layout; it stays null until setPanoramaImage runs, and nothing
   * in this class writes it.
   */
  @Bindable
  public PanoramaImageView mPanoramaImage;

  /**
   * The views arrive in the same order as the fields, and each is stored once in its final field.
   */
  public LayoutPanoramaImageViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView panoramaLabel, AppCompatImageView panoramaIcon,
      RoundImageView panoramaThumb, RelativeLayout panoramaContainer, SeekBar panoramaSeekBar,
      HMLoadingAnimView loadingView, TextView panoramaTimeLabel, TextView panoramaHintOne,
      TextView panoramaHintTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panoramaLabel = panoramaLabel;
    this.panoramaIcon = panoramaIcon;
    this.panoramaThumb = panoramaThumb;
    this.panoramaContainer = panoramaContainer;
    this.panoramaSeekBar = panoramaSeekBar;
    this.loadingView = loadingView;
    this.panoramaTimeLabel = panoramaTimeLabel;
    this.panoramaHintOne = panoramaHintOne;
    this.panoramaHintTwo = panoramaHintTwo;
  }

  /**
   * Each concrete subclass decides how the value is stored and which views it updates; the
   * annotation allows null.
   */
  public abstract void setPanoramaImage(@Nullable PanoramaImageView panoramaImage);

  @Nullable
  public PanoramaImageView getPanoramaImage() {
    // Returns whatever the field holds, which is null until a subclass's setter assigns it.
    return mPanoramaImage;
  }

  @NonNull
  public static LayoutPanoramaImageViewBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPanoramaImageViewBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true and a non-null root, the inflated tree is added to
    // root.
    return ViewDataBinding.<LayoutPanoramaImageViewBinding>inflateInternal(inflater, R.layout.layout_panorama_image_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPanoramaImageViewBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPanoramaImageViewBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the result is detached and its root's layout_ attributes wait
    // until it is added to a parent.
    return ViewDataBinding.<LayoutPanoramaImageViewBinding>inflateInternal(inflater, R.layout.layout_panorama_image_view, null, false, component);
  }

  public static LayoutPanoramaImageViewBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPanoramaImageViewBinding bindLayout(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of a tree already inflated from layout_panorama_image_view.
    return (LayoutPanoramaImageViewBinding) ViewDataBinding.bind(component, view, R.layout.layout_panorama_image_view);
  }
}
