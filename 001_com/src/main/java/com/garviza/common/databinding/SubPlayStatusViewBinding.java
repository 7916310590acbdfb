/*
 * Declares the typed data-binding class for the sub_play_status_view layout: one final field for
 * each view with an id, plus the bindable SubPlayStatusView variable whose status decides which
 * panels show. Every static inflate and bind method leads into ViewDataBinding.inflateInternal or
 * bind with this layout's id, which return the subclass that implements setPlayStatusView and the
 * rebinding. Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.view.SubPlayStatusView;
import com.fenravio.libijkplayer.widget.LogoBounceView;

public abstract class SubPlayStatusViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout errView;

  @NonNull
  public final LogoBounceView ijkLoadingView;

  @NonNull
  public final ImageView imgErr;

  @NonNull
  public final ImageView ivItemAuto;

  @NonNull
  public final ConstraintLayout loadingViewContainer;

  @NonNull
  public final RelativeLayout mobileTip;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final TextView progressTip;

  @NonNull
  public final RelativeLayout rlAuto;

  @NonNull
  public final RelativeLayout rlErrView;

  @NonNull
  public final RelativeLayout rlMobilePlay;

  @NonNull
  public final LinearLayout rlPlaying;

  @NonNull
  public final LinearLayout rlSleep;

  @NonNull
  public final RelativeLayout sleepOpen;

  @NonNull
  public final TextView tvErrButton;

  @NonNull
  public final TextView tvErrDesc;

  @NonNull
  public final TextView tvItemAuto;

  @NonNull
  public final TextView tvMobileTip;

  @NonNull
  public final TextView tvOpenDev;

  @NonNull
  public final TextView tvOpenTip;

  /**
   * Holds the bound view object. The subclass writes it in setPlayStatusView and getPlayStatusView
   * reads it back; it is null until set.
   */
  @Bindable
  public SubPlayStatusView mPlayStatusView;

  /**
   * Receives the child views already found by the subclass, and _localFieldCount, the number of
   * observable slots the base class tracks for change listeners.
   */
  public SubPlayStatusViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout errView, LogoBounceView ijkLoadingView, ImageView imgErr, ImageView ivItemAuto,
      ConstraintLayout loadingViewContainer, RelativeLayout mobileTip, TextView progressPercent,
      TextView progressTip, RelativeLayout rlAuto, RelativeLayout rlErrView,
      RelativeLayout rlMobilePlay, LinearLayout rlPlaying, LinearLayout rlSleep,
      RelativeLayout sleepOpen, TextView tvErrButton, TextView tvErrDesc, TextView tvItemAuto,
      TextView tvMobileTip, TextView tvOpenDev, TextView tvOpenTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errView = errView;
    this.ijkLoadingView = ijkLoadingView;
    this.imgErr = imgErr;
    this.ivItemAuto = ivItemAuto;
    this.loadingViewContainer = loadingViewContainer;
    this.mobileTip = mobileTip;
    this.progressPercent = progressPercent;
    this.progressTip = progressTip;
    this.rlAuto = rlAuto;
    this.rlErrView = rlErrView;
    this.rlMobilePlay = rlMobilePlay;
    this.rlPlaying = rlPlaying;
    this.rlSleep = rlSleep;
    this.sleepOpen = sleepOpen;
    this.tvErrButton = tvErrButton;
    this.tvErrDesc = tvErrDesc;
    this.tvItemAuto = tvItemAuto;
    this.tvMobileTip = tvMobileTip;
    this.tvOpenDev = tvOpenDev;
    this.tvOpenTip = tvOpenTip;
  }

  /**
   * SubPlayStatusViewBindingImpl stores the view, marks the binding dirty and requests a rebind; a
   * null view shows the panels as for a null status.
   */
  public abstract void setPlayStatusView(@Nullable SubPlayStatusView playStatusView);

  @Nullable
  public SubPlayStatusView getPlayStatusView() {
    return mPlayStatusView;
  }

  @NonNull
  public static SubPlayStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubPlayStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubPlayStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates sub_play_status_view under root, attaching it only when attachToRoot is true, and
    // returns the binding object built for that layout.
    return ViewDataBinding.<SubPlayStatusViewBinding>inflateInternal(inflater, R.layout.sub_play_status_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SubPlayStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form but with no parent, so the view comes back detached.
    return ViewDataBinding.<SubPlayStatusViewBinding>inflateInternal(inflater, R.layout.sub_play_status_view, null, false, component);
  }

  public static SubPlayStatusViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubPlayStatusViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast requires the view to come from
    // sub_play_status_view.
    return (SubPlayStatusViewBinding)bind(component, view, R.layout.sub_play_status_view);
  }
}
