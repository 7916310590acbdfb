/*
 * Holds typed references to the fifteen views and included bindings of the fragment_ipc_video2
 * layout, and provides static factories for it. The constructor only stores what the subclass has
 * already located and does no lookup of its own. Inflate overloads resolve to
 * ViewDataBinding.inflateInternal with this layout id, and bind overloads resolve to the base bind
 * call plus a cast. Forms without a component use DataBindingUtil.getDefaultComponent().
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.control.view.DownLoadContainerView;
import com.garviza.video.plugin.c314.control.view.FunctionControllerView;

public abstract class FragmentIpcVideo2Binding extends ViewDataBinding {
  @NonNull
  public final DownLoadContainerView downloadView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FunctionControllerView functionControllerView;

  @NonNull
  public final ImageView imgTimelineSwitch1;

  @NonNull
  public final ImageView imgTimelineSwitch2;

  @NonNull
  public final ImageView ivCaptureThumb;

  /**
   * One of three fields holding an included binding instead of a plain view, together with
   * specialPspLayout and specialPtzLayout. Each of these manages its own views and pending work.
   */
  @NonNull
  public final LayoutSpecialFragmentServiceAndGuardNewBinding llServiceAndGuard;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCaptureThumb;

  @NonNull
  public final RelativeLayout rlCloudsdFragment;

  @NonNull
  public final RelativeLayout rlPlayFragment;

  /**
   * The subclass fills this from slot 0, so it is the layout's root view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final SpecialPspControlLayoutIjkNewBinding specialPspLayout;

  @NonNull
  public final LayoutPadContainerPtzNewBinding specialPtzLayout;

  @NonNull
  public final TextView tvReturnToLiveFab;

  /**
   * Arguments arrive in alphabetical field order, not in layout order. The subclass picks each one
   * from its slot array.
   */
  protected FragmentIpcVideo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      DownLoadContainerView downloadView, FrameLayout fl,
      FunctionControllerView functionControllerView, ImageView imgTimelineSwitch1,
      ImageView imgTimelineSwitch2, ImageView ivCaptureThumb,
      LayoutSpecialFragmentServiceAndGuardNewBinding llServiceAndGuard, RelativeLayout rlBottom,
      RelativeLayout rlCaptureThumb, RelativeLayout rlCloudsdFragment,
      RelativeLayout rlPlayFragment, RelativeLayout rlRoot,
      SpecialPspControlLayoutIjkNewBinding specialPspLayout,
      LayoutPadContainerPtzNewBinding specialPtzLayout, TextView tvReturnToLiveFab) {
    // _localFieldCount must cover every observed child binding; the subclass passes 3, one per
    // included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadView = downloadView;
    this.fl = fl;
    this.functionControllerView = functionControllerView;
    this.imgTimelineSwitch1 = imgTimelineSwitch1;
    this.imgTimelineSwitch2 = imgTimelineSwitch2;
    this.ivCaptureThumb = ivCaptureThumb;
    this.llServiceAndGuard = llServiceAndGuard;
    this.rlBottom = rlBottom;
    this.rlCaptureThumb = rlCaptureThumb;
    this.rlCloudsdFragment = rlCloudsdFragment;
    this.rlPlayFragment = rlPlayFragment;
    this.rlRoot = rlRoot;
    this.specialPspLayout = specialPspLayout;
    this.specialPtzLayout = specialPtzLayout;
    this.tvReturnToLiveFab = tvReturnToLiveFab;
  }

  @NonNull
  public static FragmentIpcVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIpcVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentIpcVideo2Binding>inflateInternal(inflater, R.layout.fragment_ipc_video2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIpcVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIpcVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated view is left unattached.
    return ViewDataBinding.<FragmentIpcVideo2Binding>inflateInternal(inflater, R.layout.fragment_ipc_video2, null, false, component);
  }

  public static FragmentIpcVideo2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIpcVideo2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout id and casts the result to this type.
    return (FragmentIpcVideo2Binding)bind(component, view, R.layout.fragment_ipc_video2);
  }
}
