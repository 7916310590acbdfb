/*
 * Holds typed references to the views of the fragment_i_j_k_player_delete layout: a player view, a
 * seek bar, playback buttons, time labels and three included sub-layout bindings. Callers get an
 * instance from an inflate overload, which inflates the layout resource, or from bind, which wraps
 * a view already inflated from that layout. Both routes end in ViewDataBinding helpers, which
 * build the binding and set these final fields once through the constructor. The overloads without
 * a component pass DataBindingUtil's default component and delegate to the variants that take one
 * explicitly.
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
import com.fenravio.libijkplayer.widget.PlayerView;

/**
 * Abstract: this type only declares the view fields and the creation entry points, while a
 * subclass resolves the views and tracks pending bindings.
 */
public abstract class FragmentIJKPlayerDeleteBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatSeekBar clipsSeekBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView exportButton;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final ImageView pauseOrResumeButton;

  @NonNull
  public final ImageView speedButton;

  /**
   * The three included layouts are exposed as their own binding objects rather than as views, so
   * their children are reached through the nested binding's fields.
   */
  @NonNull
  public final LayoutCloudNotOpenIjkNewBinding cloudNotOpenLayout;

  @NonNull
  public final LayoutScreenShotBinding screenShotLayout;

  @NonNull
  public final BottomButtonGroupBinding bottomButtonGroup;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout controlsLinearLayout;

  @NonNull
  public final LinearLayout cloudClipsTipLayout;

  @NonNull
  public final RelativeLayout seekBarLayout;

  @NonNull
  public final ConstraintLayout playStatusLayout;

  @NonNull
  public final TextView playTypeText;

  @NonNull
  public final View playerLayer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout interactionLayout;

  @NonNull
  public final ConstraintLayout interactionContainer;

  @NonNull
  public final TextView cloudClipsTipText;

  @NonNull
  public final TextView freeTimeText;

  @NonNull
  public final TextView nowTimeText;

  @NonNull
  public final TextView recordTimeText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Only stores the references it is given; the caller must resolve every view first, and
   * _localFieldCount tells the base class how many observed slots to reserve.
   */
  public FragmentIJKPlayerDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSeekBar clipsSeekBar, FrameLayout contentFrame, ImageView exportButton,
      ImageView muteButton, ImageView pauseOrResumeButton, ImageView speedButton,
      LayoutCloudNotOpenIjkNewBinding cloudNotOpenLayout, LayoutScreenShotBinding screenShotLayout,
      BottomButtonGroupBinding bottomButtonGroup, LinearLayout bottomLayout,
      LinearLayout controlsLinearLayout, LinearLayout cloudClipsTipLayout,
      RelativeLayout seekBarLayout, ConstraintLayout playStatusLayout, TextView playTypeText,
      View playerLayer, PlayerView playerView, RelativeLayout interactionLayout,
      ConstraintLayout interactionContainer, TextView cloudClipsTipText, TextView freeTimeText,
      TextView nowTimeText, TextView recordTimeText, TextView totalTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipsSeekBar = clipsSeekBar;
    this.contentFrame = contentFrame;
    this.exportButton = exportButton;
    this.muteButton = muteButton;
    this.pauseOrResumeButton = pauseOrResumeButton;
    this.speedButton = speedButton;
    this.cloudNotOpenLayout = cloudNotOpenLayout;
    this.screenShotLayout = screenShotLayout;
    this.bottomButtonGroup = bottomButtonGroup;
    this.bottomLayout = bottomLayout;
    this.controlsLinearLayout = controlsLinearLayout;
    this.cloudClipsTipLayout = cloudClipsTipLayout;
    this.seekBarLayout = seekBarLayout;
    this.playStatusLayout = playStatusLayout;
    this.playTypeText = playTypeText;
    this.playerLayer = playerLayer;
    this.playerView = playerView;
    this.interactionLayout = interactionLayout;
    this.interactionContainer = interactionContainer;
    this.cloudClipsTipText = cloudClipsTipText;
    this.freeTimeText = freeTimeText;
    this.nowTimeText = nowTimeText;
    this.recordTimeText = recordTimeText;
    this.totalTimeText = totalTimeText;
  }

  @NonNull
  public static FragmentIJKPlayerDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a container are applied to the root
    // view; use the three-argument overload when a parent is available.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIJKPlayerDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params for the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIJKPlayerDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource and binds the result, so the returned object
    // already holds every view reference.
    return ViewDataBinding.<FragmentIJKPlayerDeleteBinding>inflateInternal(inflater, com.garviza.video.R.layout.fragment_i_j_k_player_delete, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIJKPlayerDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<FragmentIJKPlayerDeleteBinding>inflateInternal(inflater, com.garviza.video.R.layout.fragment_i_j_k_player_delete, null, false, component);
  }

  public static FragmentIJKPlayerDeleteBinding bind(@NonNull View view) {
    // The view must have been inflated from this layout, since the lookup is keyed by this
    // layout's resource id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIJKPlayerDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding type, so the result is cast to this class.
    return (FragmentIJKPlayerDeleteBinding)bind(component, view, com.garviza.video.R.layout.fragment_i_j_k_player_delete);
  }
}
