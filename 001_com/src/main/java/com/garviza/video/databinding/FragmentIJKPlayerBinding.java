/*
 * Typed handle for the fragment_i_j_k_player layout. It holds final references to the player
 * surface, the title bar, the status texts, the bottom playback controls and seek bar, and the
 * capture thumbnail. It also holds the bindings of five included layouts. Callers get an instance
 * from the static factories, which inflate the layout or bind an existing view through
 * ViewDataBinding; the concrete subclass finds each view and passes it to the constructor in a
 * fixed order. Included layouts are exposed as binding objects rather than views, so their child
 * views are reached through those fields.
 */
package com.garviza.video.databinding;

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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.LayoutCloudNotOpenIjkNewBinding;
import com.garviza.common.databinding.LayoutIjkMobilePlayBinding;
import com.garviza.common.databinding.LayoutNpsTipBinding;
import com.garviza.common.view.BadgeView;
import com.garviza.video.R;
import com.garviza.video.views.MiriZoPlayerView;
import com.fenravio.libijkplayer.widget.AspectRelativeLayout;
import com.fenravio.libijkplayer.widget.PlayerView;
import com.fenravio.libijkplayer.widget.PtzPositionView;
import com.fenravio.libijkplayer.widget.RockerView;
import com.garviza.common.view.RoundImageView;

public abstract class FragmentIJKPlayerBinding extends ViewDataBinding {
  /**
   * bottomLayer and playerLayer are typed only as View, so widget-specific calls on them need a
   * cast.
   */
  @NonNull
  public final View bottomLayer;

  @NonNull
  public final BadgeView btnNps;

  @NonNull
  public final TextView changeToLowerQualityTip;

  @NonNull
  public final AppCompatSeekBar clipsSeekBar;

  /**
   * Container for three included layouts. The subclass fills it from tagged slot 1 rather than
   * from an id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Filled from the view with id fun_shot_mask.
   */
  @NonNull
  public final MiriZoPlayerView miriZoMask;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeviceSleep;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivHdr;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivPauseOrResume;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSettingRedPoint;

  @NonNull
  public final ImageView ivSpeed;

  /**
   * The five fields from here on are bindings of included layouts, not views. The subclass
   * forwards invalidation, the lifecycle owner and rebinds to each of them.
   */
  @NonNull
  public final LayoutCloudNotOpenIjkNewBinding cloudNotOpenBinding;

  @NonNull
  public final LayoutIjkMobilePlayBinding ijkMobilePlayBinding;

  @NonNull
  public final LayoutNpsTipBinding npsTipBinding;

  /**
   * This field and the next use binding classes from this package; the three above come from the
   * common module's binding package.
   */
  @NonNull
  public final LayoutScreenShotBinding screenShotBinding;

  @NonNull
  public final BottomButtonGroupBinding bottomButtonGroupBinding;

  @NonNull
  public final LinearLayout llButtom;

  /**
   * Holds the included bottom button group and is filled from tagged slot 2.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llCloudClipsTip;

  @NonNull
  public final RelativeLayout llSeekbar;

  @NonNull
  public final ConstraintLayout playStatusLayout;

  @NonNull
  public final TextView playType;

  @NonNull
  public final View playerLayer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final PtzPositionView positionView;

  @NonNull
  public final RoundImageView riCaptureThumb;

  @NonNull
  public final AspectRelativeLayout rlCaptureThumbThumb;

  /**
   * Root view of the layout, taken from slot 0 of the mapped array.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ConstraintLayout rlInteractionContainer;

  @NonNull
  public final RelativeLayout rlPortraitTitleBar;

  @NonNull
  public final LinearLayout rlYunfuwuHit;

  @NonNull
  public final RockerView rockerview;

  @NonNull
  public final LinearLayout scaleAndPosition;

  @NonNull
  public final TextView tvCaptureTip;

  @NonNull
  public final TextView tvCloudClipsTip;

  @NonNull
  public final TextView tvCruising;

  @NonNull
  public final TextView tvDevTitle;

  @NonNull
  public final TextView tvFreeTimeLen;

  @NonNull
  public final TextView tvFunRecording;

  @NonNull
  public final TextView tvGuideFirstScale;

  @NonNull
  public final TextView tvNowTime;

  @NonNull
  public final TextView tvOpenYunfuwu;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvScale;

  @NonNull
  public final TextView tvTalking;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTraffic;

  @NonNull
  public final TextView tvYunfuwuDes;

  /**
   * Parameter order must match the positional list the subclass passes. Many neighbours share a
   * type, such as eleven ImageViews in a row and fifteen trailing TextViews, so swapping two of
   * them still compiles but puts the wrong view in a field.
   */
  public FragmentIJKPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLayer, BadgeView btnNps, TextView changeToLowerQualityTip,
      AppCompatSeekBar clipsSeekBar, FrameLayout frameLayout, MiriZoPlayerView miriZoMask,
      ImageView ivBack, ImageView ivDeviceSleep, ImageView ivDismiss, ImageView ivExport,
      ImageView ivHdr, ImageView ivHint, ImageView ivMute, ImageView ivPauseOrResume,
      ImageView ivSetting, ImageView ivSettingRedPoint, ImageView ivSpeed,
      LayoutCloudNotOpenIjkNewBinding cloudNotOpenBinding,
      LayoutIjkMobilePlayBinding ijkMobilePlayBinding, LayoutNpsTipBinding npsTipBinding,
      LayoutScreenShotBinding screenShotBinding, BottomButtonGroupBinding bottomButtonGroupBinding,
      LinearLayout llButtom, LinearLayout llContainer, LinearLayout llCloudClipsTip,
      RelativeLayout llSeekbar, ConstraintLayout playStatusLayout, TextView playType,
      View playerLayer, PlayerView playerView, PtzPositionView positionView,
      RoundImageView riCaptureThumb, AspectRelativeLayout rlCaptureThumbThumb,
      RelativeLayout rlRoot, ConstraintLayout rlInteractionContainer,
      RelativeLayout rlPortraitTitleBar, LinearLayout rlYunfuwuHit, RockerView rockerview,
      LinearLayout scaleAndPosition, TextView tvCaptureTip, TextView tvCloudClipsTip,
      TextView tvCruising, TextView tvDevTitle, TextView tvFreeTimeLen, TextView tvFunRecording,
      TextView tvGuideFirstScale, TextView tvNowTime, TextView tvOpenYunfuwu,
      TextView tvRecordTime, TextView tvScale, TextView tvTalking, TextView tvTotalTime,
      TextView tvTraffic, TextView tvYunfuwuDes) {
    // _localFieldCount is the number of local fields the base class reserves. The subclass passes
    // 5, one per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayer = bottomLayer;
    this.btnNps = btnNps;
    this.changeToLowerQualityTip = changeToLowerQualityTip;
    this.clipsSeekBar = clipsSeekBar;
    this.frameLayout = frameLayout;
    this.miriZoMask = miriZoMask;
    this.ivBack = ivBack;
    this.ivDeviceSleep = ivDeviceSleep;
    this.ivDismiss = ivDismiss;
    this.ivExport = ivExport;
    this.ivHdr = ivHdr;
    this.ivHint = ivHint;
    this.ivMute = ivMute;
    this.ivPauseOrResume = ivPauseOrResume;
    this.ivSetting = ivSetting;
    this.ivSettingRedPoint = ivSettingRedPoint;
    this.ivSpeed = ivSpeed;
    this.cloudNotOpenBinding = cloudNotOpenBinding;
    this.ijkMobilePlayBinding = ijkMobilePlayBinding;
    this.npsTipBinding = npsTipBinding;
    this.screenShotBinding = screenShotBinding;
    this.bottomButtonGroupBinding = bottomButtonGroupBinding;
    this.llButtom = llButtom;
    this.llContainer = llContainer;
    this.llCloudClipsTip = llCloudClipsTip;
    this.llSeekbar = llSeekbar;
    this.playStatusLayout = playStatusLayout;
    this.playType = playType;
    this.playerLayer = playerLayer;
    this.playerView = playerView;
    this.positionView = positionView;
    this.riCaptureThumb = riCaptureThumb;
    this.rlCaptureThumbThumb = rlCaptureThumbThumb;
    this.rlRoot = rlRoot;
    this.rlInteractionContainer = rlInteractionContainer;
    this.rlPortraitTitleBar = rlPortraitTitleBar;
    this.rlYunfuwuHit = rlYunfuwuHit;
    this.rockerview = rockerview;
    this.scaleAndPosition = scaleAndPosition;
    this.tvCaptureTip = tvCaptureTip;
    this.tvCloudClipsTip = tvCloudClipsTip;
    this.tvCruising = tvCruising;
    this.tvDevTitle = tvDevTitle;
    this.tvFreeTimeLen = tvFreeTimeLen;
    this.tvFunRecording = tvFunRecording;
    this.tvGuideFirstScale = tvGuideFirstScale;
    this.tvNowTime = tvNowTime;
    this.tvOpenYunfuwu = tvOpenYunfuwu;
    this.tvRecordTime = tvRecordTime;
    this.tvScale = tvScale;
    this.tvTalking = tvTalking;
    this.tvTotalTime = tvTotalTime;
    this.tvTraffic = tvTraffic;
    this.tvYunfuwuDes = tvYunfuwuDes;
  }

  /**
   * Binds an already inflated fragment_i_j_k_player tree using the default component from
   * DataBindingUtil.
   */
  public static FragmentIJKPlayerBinding fromView(@NonNull View view) {
    return fromViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIJKPlayerBinding fromViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells ViewDataBinding.bind which generated binding to build; the result is
    // cast to this abstract type.
    return (FragmentIJKPlayerBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_i_j_k_player);
  }

  @NonNull
  public static FragmentIJKPlayerBinding fromInflater(@NonNull LayoutInflater inflater) {
    // Same as fromInflaterNoParent with the default component, so the root comes back detached.
    return fromInflaterNoParent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIJKPlayerBinding fromInflaterWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflated root is added to parent; when false, parent is used
    // only for layout params.
    return fromInflaterWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIJKPlayerBinding fromInflaterWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (FragmentIJKPlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_i_j_k_player, parent, attachToParent, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentIJKPlayerBinding fromInflaterNoParent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return (FragmentIJKPlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_i_j_k_player, null, false, bindingComponent);
  }
}
