/*
 * Gives typed access to the views of the live-video bottom menu layout: three CheckBox toggles,
 * their select layouts and frag views, a switching container, a pager, and an included
 * share-permission layout that is held as its own binding. Callers get an instance by inflating
 * the layout resource through an inflate overload, or by wrapping an already inflated root with
 * bind. The overloads without a component forward to the component-taking ones with
 * DataBindingUtil's default component. Every path ends in ViewDataBinding.bind or inflateInternal
 * with the same layout id, and the concrete subclass supplies the view references to the
 * constructor.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.LayoutSpecialFragmentShareNoPermissionNewBinding;
import com.garviza.common.view.ViewPagerForScrollView;
import com.garviza.libIPCdouble.R;

public abstract class LayoutLiveVideoFragmentBottomMenuV2Binding extends ViewDataBinding {
  @NonNull
  public final CheckBox panoramaButton;

  @NonNull
  public final CheckBox pspButton;

  @NonNull
  public final CheckBox ptzButton;

  /**
   * Points at a LinearLayout inside the layout, not at the layout's top view; the concrete
   * subclass holds the top view separately.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View panoramaFrag;

  @NonNull
  public final View pspFrag;

  @NonNull
  public final View ptzFrag;

  @NonNull
  public final LinearLayout fragChangeLayout;

  /**
   * Holds the included layout as a nested binding rather than as a plain view, so the included
   * views are reached through this object.
   */
  @NonNull
  public final LayoutSpecialFragmentShareNoPermissionNewBinding shareNoPermissionBinding;

  @NonNull
  public final LinearLayout selectPanoramaLayout;

  @NonNull
  public final LinearLayout selectPspLayout;

  @NonNull
  public final LinearLayout selectPtzLayout;

  @NonNull
  public final ViewPagerForScrollView viewPager;

  /**
   * Only the concrete subclass calls this, after it has found each view; _localFieldCount is the
   * number of observed slots that subclass reserves.
   */
  public LayoutLiveVideoFragmentBottomMenuV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox panoramaButton, CheckBox pspButton, CheckBox ptzButton,
      LinearLayout rootLayout, View panoramaFrag, View pspFrag, View ptzFrag,
      LinearLayout fragChangeLayout,
      LayoutSpecialFragmentShareNoPermissionNewBinding shareNoPermissionBinding,
      LinearLayout selectPanoramaLayout, LinearLayout selectPspLayout,
      LinearLayout selectPtzLayout, ViewPagerForScrollView viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panoramaButton = panoramaButton;
    this.pspButton = pspButton;
    this.ptzButton = ptzButton;
    this.rootLayout = rootLayout;
    this.panoramaFrag = panoramaFrag;
    this.pspFrag = pspFrag;
    this.ptzFrag = ptzFrag;
    this.fragChangeLayout = fragChangeLayout;
    this.shareNoPermissionBinding = shareNoPermissionBinding;
    this.selectPanoramaLayout = selectPanoramaLayout;
    this.selectPspLayout = selectPspLayout;
    this.selectPtzLayout = selectPtzLayout;
    this.viewPager = viewPager;
  }

  /**
   * The view must be the root of the bottom menu layout, because the generic binding returned for
   * that layout id is cast to this type.
   */
  public static LayoutLiveVideoFragmentBottomMenuV2Binding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveVideoFragmentBottomMenuV2Binding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LayoutLiveVideoFragmentBottomMenuV2Binding)bind(bindingComponent, view, R.layout.layout_live_video_fragment_bottom_menu_v2);
  }

  /**
   * Gives a detached hierarchy: it uses no parent and does not attach.
   */
  @NonNull
  public static LayoutLiveVideoFragmentBottomMenuV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root with attachToRoot false gives the same detached result as the single-argument
   * overload.
   */
  @NonNull
  public static LayoutLiveVideoFragmentBottomMenuV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLiveVideoFragmentBottomMenuV2Binding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Needs no cast here, because inflateInternal's generic return type is inferred from this
    // method's return type.
    return inflateInternal(inflater, R.layout.layout_live_video_fragment_bottom_menu_v2, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LayoutLiveVideoFragmentBottomMenuV2Binding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (LayoutLiveVideoFragmentBottomMenuV2Binding)inflateInternal(inflater, R.layout.layout_live_video_fragment_bottom_menu_v2, root, attachToRoot, bindingComponent);
  }
}
