/*
 * Holds typed references to the ten id views of the live doorbell screen layout and offers static
 * ways to inflate or bind that layout. A subclass supplies the actual views. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_doorbell_live,
 * and that layout id lets the library choose the concrete class. The factories without a component
 * argument use DataBindingUtil's default component. The deprecated variants accept one explicitly.
 * Callers then work through the public final fields.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.BellFunCtrlView;
import com.garviza.doorbell.view.DoorbellControlGroupView;
import com.garviza.doorbell.view.TitleBarView;
import com.garviza.doorbell.view.VideoSuspendStatusView;

/**
 * Abstract because view lookup belongs to a subclass; this class only fixes which views exist and
 * their declared types.
 */
public abstract class ActivityDoorbellLiveBinding extends ViewDataBinding {
  @NonNull
  public final DoorbellControlGroupView cgvControl;

  @NonNull
  public final BellFunCtrlView functionControllerView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llFunctionCtrl;

  @NonNull
  public final FrameLayout mainLiveContainer;

  @NonNull
  public final VideoSuspendStatusView playStatus;

  @NonNull
  public final RelativeLayout rlChangeVoice;

  @NonNull
  public final TextView tvChangeVoice;

  @NonNull
  public final TextView tvTraffic;

  @NonNull
  public final TitleBarView viewTitle;

  /**
   * Assigns each view as given and performs no checks; _localFieldCount goes to ViewDataBinding,
   * where it sizes its table of observed fields.
   */
  public ActivityDoorbellLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DoorbellControlGroupView cgvControl, BellFunCtrlView functionControllerView,
      ImageView ivBackground, LinearLayout llFunctionCtrl, FrameLayout mainLiveContainer,
      VideoSuspendStatusView playStatus, RelativeLayout rlChangeVoice, TextView tvChangeVoice,
      TextView tvTraffic, TitleBarView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cgvControl = cgvControl;
    this.functionControllerView = functionControllerView;
    this.ivBackground = ivBackground;
    this.llFunctionCtrl = llFunctionCtrl;
    this.mainLiveContainer = mainLiveContainer;
    this.playStatus = playStatus;
    this.rlChangeVoice = rlChangeVoice;
    this.tvChangeVoice = tvChangeVoice;
    this.tvTraffic = tvTraffic;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityDoorbellLiveBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDoorbellLiveBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoorbellLiveBinding inflateViewAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityDoorbellLiveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_doorbell_live, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDoorbellLiveBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityDoorbellLiveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_doorbell_live, null, false, component);
  }

  /**
   * Wraps a view tree that already exists instead of inflating a new one; the view must come from
   * activity_doorbell_live.
   */
  public static ActivityDoorbellLiveBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoorbellLiveBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binder which binding class to build for the view.
    return (ActivityDoorbellLiveBinding)ViewDataBinding.bind(component, view, R.layout.activity_doorbell_live);
  }
}
