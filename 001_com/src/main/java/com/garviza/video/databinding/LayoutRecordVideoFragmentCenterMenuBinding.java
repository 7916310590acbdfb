package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.CircleProgress;
import com.garviza.video.R;

/**
 * Base type for the recorded video center menu. It holds 13 view references, assigned once and
 * declared non-null.
 */
public abstract class LayoutRecordVideoFragmentCenterMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final RelativeLayout rlSpeaker;

  @NonNull
  public final LinearLayout rlSpeakerAndDownload;

  @NonNull
  public final LinearLayout rlTalk;

  @NonNull
  public final CircleProgress talkViewProgress;

  @NonNull
  public final RelativeLayout talkViewSpeakLayout;

  @NonNull
  public final RelativeLayout talkViewStopLayout;

  @NonNull
  public final RelativeLayout talkViewTalkLayout;

  @NonNull
  public final TextView tvMenuDownload;

  @NonNull
  public final TextView tvMenuSpeaker;

  /**
   * Subclasses must pass views in this parameter order. There are four ImageViews and four
   * RelativeLayouts, so a swapped argument compiles and casts without error but fills the wrong
   * field.
   */
  public LayoutRecordVideoFragmentCenterMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnSpeaker, ImageView ivRecord, ImageView ivSpeaker,
      ImageView ivTalk, RelativeLayout rlSpeaker, LinearLayout rlSpeakerAndDownload,
      LinearLayout rlTalk, CircleProgress talkViewProgress,
      RelativeLayout talkViewSpeakLayout, RelativeLayout talkViewStopLayout,
      RelativeLayout talkViewTalkLayout, TextView tvMenuDownload, TextView tvMenuSpeaker) {
    // _localFieldCount is the number of observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSpeaker = btnSpeaker;
    this.ivRecord = ivRecord;
    this.ivSpeaker = ivSpeaker;
    this.ivTalk = ivTalk;
    this.rlSpeaker = rlSpeaker;
    this.rlSpeakerAndDownload = rlSpeakerAndDownload;
    this.rlTalk = rlTalk;
    this.talkViewProgress = talkViewProgress;
    this.talkViewSpeakLayout = talkViewSpeakLayout;
    this.talkViewStopLayout = talkViewStopLayout;
    this.talkViewTalkLayout = talkViewTalkLayout;
    this.tvMenuDownload = tvMenuDownload;
    this.tvMenuSpeaker = tvMenuSpeaker;
  }

  @NonNull
  public static LayoutRecordVideoFragmentCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRecordVideoFragmentCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and never attaches, so the root gets no layout params from a parent.
    return ViewDataBinding.<LayoutRecordVideoFragmentCenterMenuBinding>inflateInternal(inflater, R.layout.layout_record_video_fragment_center_menu, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutRecordVideoFragmentCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRecordVideoFragmentCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<LayoutRecordVideoFragmentCenterMenuBinding>inflateInternal(inflater, R.layout.layout_record_video_fragment_center_menu, root, attachToRoot, bindingComponent);
  }

  public static LayoutRecordVideoFragmentCenterMenuBinding bind(@NonNull View view) {
    // Same default-component lookup, applied to an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordVideoFragmentCenterMenuBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from layout_record_video_fragment_center_menu.
    return (LayoutRecordVideoFragmentCenterMenuBinding)bind(bindingComponent, view, R.layout.layout_record_video_fragment_center_menu);
  }
}
