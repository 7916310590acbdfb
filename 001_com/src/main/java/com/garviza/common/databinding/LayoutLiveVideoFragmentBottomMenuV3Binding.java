/*
 * Declares the view fields for the live-video bottom menu layout, plus the static inflate and bind
 * entry points. The layout holds three parallel selector groups named panorama, ptz and psp, a
 * ViewPager2, and a nested share binding. Each group pairs a LinearLayout container, a CheckBox
 * and a plain View. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.layout_live_video_fragment_bottom_menu_v3, and the bind overloads reach
 * ViewDataBinding.bind with the same id, so the concrete subclass fills every field. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garviza.common.R;
import com.garviza.common.view.TouchBlockingRelativeLayout;

public abstract class LayoutLiveVideoFragmentBottomMenuV3Binding extends ViewDataBinding {
  @NonNull
  public final CheckBox btnPanoramaFrag;

  @NonNull
  public final CheckBox btnPspFrag;

  @NonNull
  public final CheckBox btnPtzFrag;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final View panoramaFrag;

  @NonNull
  public final View pspFrag;

  @NonNull
  public final View ptzFrag;

  @NonNull
  public final LinearLayout rlFragChange;

  /**
   * This is a binding, not a view: the included share layout comes with its own binding object.
   * The subclass forwards invalidation, lifecycle owner and execution to it.
   */
  @NonNull
  public final LayoutSpecialFragmentShareNoPermissionNewBinding share;

  @NonNull
  public final LinearLayout selectPanorama;

  @NonNull
  public final LinearLayout selectPsp;

  @NonNull
  public final LinearLayout selectPtz;

  /**
   * Holds the layout root, which the subclass takes from slot 0.
   */
  @NonNull
  public final TouchBlockingRelativeLayout touchRoot;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The argument order differs from the view order in the layout. The subclass's slot casts must
   * match this list position by position, or views land in the wrong fields.
   */
  public LayoutLiveVideoFragmentBottomMenuV3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox btnPanoramaFrag, CheckBox btnPspFrag, CheckBox btnPtzFrag,
      LinearLayout llRoot, View panoramaFrag, View pspFrag, View ptzFrag, LinearLayout rlFragChange,
      LayoutSpecialFragmentShareNoPermissionNewBinding share, LinearLayout selectPanorama,
      LinearLayout selectPsp, LinearLayout selectPtz, TouchBlockingRelativeLayout touchRoot,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPanoramaFrag = btnPanoramaFrag;
    this.btnPspFrag = btnPspFrag;
    this.btnPtzFrag = btnPtzFrag;
    this.llRoot = llRoot;
    this.panoramaFrag = panoramaFrag;
    this.pspFrag = pspFrag;
    this.ptzFrag = ptzFrag;
    this.rlFragChange = rlFragChange;
    this.share = share;
    this.selectPanorama = selectPanorama;
    this.selectPsp = selectPsp;
    this.selectPtz = selectPtz;
    this.touchRoot = touchRoot;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LayoutLiveVideoFragmentBottomMenuV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLiveVideoFragmentBottomMenuV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLiveVideoFragmentBottomMenuV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated tree is added under root. Otherwise root only supplies
    // layout params, or nothing when it is null.
    return ViewDataBinding.<LayoutLiveVideoFragmentBottomMenuV3Binding>inflateInternal(inflater, R.layout.layout_live_video_fragment_bottom_menu_v3, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutLiveVideoFragmentBottomMenuV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutLiveVideoFragmentBottomMenuV3Binding>inflateInternal(inflater, R.layout.layout_live_video_fragment_bottom_menu_v3, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating one.
   */
  public static LayoutLiveVideoFragmentBottomMenuV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveVideoFragmentBottomMenuV3Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding type. The cast narrows the result from the general
    // ViewDataBinding.
    return (LayoutLiveVideoFragmentBottomMenuV3Binding)bind(component, view, R.layout.layout_live_video_fragment_bottom_menu_v3);
  }
}
