/*
 * Declares the abstract binding type for the bottom_button_group layout along with its static
 * factories. Each inflate overload passes R.layout.bottom_button_group to
 * ViewDataBinding.inflateInternal, and each bind overload passes it to ViewDataBinding.bind, with
 * DataBindingUtil.getDefaultComponent() as the component when none is given. The runtime's
 * concrete subclass fills the twenty-one final view fields through the constructor, and callers
 * then reach each view directly by field.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.BadgeView;
import com.garviza.video.R;
import com.garviza.video.views.MiriZoPlayerView;

/**
 * Root LinearLayout plus ten ImageView buttons of bottom_button_group, and the ten hidden views
 * that adjustBottomGroupMargin hands the NPS button's params. The subclass fills each field from
 * its bindings array.
 */
public abstract class BottomButtonGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivDirection;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPip;

  @NonNull
  public final ImageView ivQuickReply;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivVideoQuality;

  @NonNull
  public final ImageView ivZoomScreen;

  /**
   * btnNps and the nine fields after it follow the ten buttons in the constructor's parameter
   * list, so in the subclass they take the slots right after the buttons.
   */
  @NonNull
  public final BadgeView btnNps;

  @NonNull
  public final AppCompatSeekBar clipsSeekBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MiriZoPlayerView miriZoMask;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivHdr;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final TextView tvChangeToLowerQualityTip;

  /**
   * Assigns each argument to the field of the same name; this parameter order, root and buttons
   * first and btnNps after them, is the order a subclass must follow when it casts its bindings
   * array.
   */
  public BottomButtonGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, ImageView ivDirection, ImageView ivDownload, ImageView ivMute,
      ImageView ivPip, ImageView ivQuickReply, ImageView ivRecord, ImageView ivScreenshot,
      ImageView ivTalk, ImageView ivVideoQuality, ImageView ivZoomScreen, BadgeView btnNps,
      AppCompatSeekBar clipsSeekBar, FrameLayout frameLayout, MiriZoPlayerView miriZoMask,
      ImageView ivBack, ImageView ivDismiss, ImageView ivExport, ImageView ivHdr, ImageView ivSpeed,
      TextView tvChangeToLowerQualityTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivDirection = ivDirection;
    this.ivDownload = ivDownload;
    this.ivMute = ivMute;
    this.ivPip = ivPip;
    this.ivQuickReply = ivQuickReply;
    this.ivRecord = ivRecord;
    this.ivScreenshot = ivScreenshot;
    this.ivTalk = ivTalk;
    this.ivVideoQuality = ivVideoQuality;
    this.ivZoomScreen = ivZoomScreen;
    this.btnNps = btnNps;
    this.clipsSeekBar = clipsSeekBar;
    this.frameLayout = frameLayout;
    this.miriZoMask = miriZoMask;
    this.ivBack = ivBack;
    this.ivDismiss = ivDismiss;
    this.ivExport = ivExport;
    this.ivHdr = ivHdr;
    this.ivSpeed = ivSpeed;
    this.tvChangeToLowerQualityTip = tvChangeToLowerQualityTip;
  }

  @NonNull
  public static BottomButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params, and with attachToRoot true it also receives
    // the inflated views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the null-parent variant below, and the layout id
    // selects the binding class the runtime builds.
    return ViewDataBinding.<BottomButtonGroupBinding>inflateInternal(inflater, R.layout.bottom_button_group, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomButtonGroupBinding>inflateInternal(inflater, R.layout.bottom_button_group, null, false, component);
  }

  public static BottomButtonGroupBinding bind(@NonNull View view) {
    // Wraps a bottom_button_group hierarchy that is already inflated without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomButtonGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-typed result of ViewDataBinding.bind is cast to this class.
    return (BottomButtonGroupBinding)bind(component, view, R.layout.bottom_button_group);
  }
}
