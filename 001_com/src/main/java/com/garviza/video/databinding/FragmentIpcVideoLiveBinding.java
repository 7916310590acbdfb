/*
 * Declares typed references to the views of fragment_ipc_video_live, which include a toolbar with
 * a title and two icons, five numbered relative layouts, a constraint layout, time and title
 * labels, a content frame and the included record-and-cloud-service binding. The constructor
 * stores them once. Callers obtain an instance through an inflate overload, which inflates the
 * resource, or through bind, which wraps an existing view inflated from it. Overloads without a
 * component pass DataBindingUtil's default component and delegate to the variants that take a
 * component, so every creation route ends in either inflateInternal or the base bind.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.views.BottomFunctionControlView;
import com.garviza.video.views.FunctionControllerViewV2;

/**
 * Binding for fragment_ipc_video_live, holding plain views, two custom views from
 * com.garviza.video.views and one included layout binding.
 */
public abstract class FragmentIpcVideoLiveBinding extends ViewDataBinding {
  /**
   * Typed as the custom control class, so its own methods can be called without a cast.
   */
  @NonNull
  public final BottomFunctionControlView bottomControl;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FunctionControllerViewV2 functionController;

  @NonNull
  public final ImageView topIconLeft;

  @NonNull
  public final ImageView topIconRight;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * The include is held as its binding; its child views are reached through this object.
   */
  @NonNull
  public final LayoutRecordAndCloudServiceBinding recordAndCloudLayout;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout fourthLayout;

  @NonNull
  public final RelativeLayout fifthLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView tvIjkLive;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only assigns fields; every view must already be resolved by the caller, and _localFieldCount
   * sets how many observed slots the base class reserves.
   */
  public FragmentIpcVideoLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomFunctionControlView bottomControl, FrameLayout contentFrame,
      FunctionControllerViewV2 functionController, ImageView topIconLeft, ImageView topIconRight,
      LinearLayout toolbarLayout, LayoutRecordAndCloudServiceBinding recordAndCloudLayout,
      RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout,
      ConstraintLayout constraintLayout, RelativeLayout fourthLayout,
      RelativeLayout fifthLayout, AppCompatTextView titleText, TextView textView2,
      ImageView tvIjkLive, TextView tvPlayTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControl = bottomControl;
    this.contentFrame = contentFrame;
    this.functionController = functionController;
    this.topIconLeft = topIconLeft;
    this.topIconRight = topIconRight;
    this.toolbarLayout = toolbarLayout;
    this.recordAndCloudLayout = recordAndCloudLayout;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.constraintLayout = constraintLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.titleText = titleText;
    this.textView2 = textView2;
    this.tvIjkLive = tvIjkLive;
    this.tvPlayTime = tvPlayTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentIpcVideoLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params reach the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIpcVideoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIpcVideoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns the binding with every field
    // already set.
    return ViewDataBinding.<FragmentIpcVideoLiveBinding>inflateInternal(inflater, com.garviza.video.R.layout.fragment_ipc_video_live, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIpcVideoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<FragmentIpcVideoLiveBinding>inflateInternal(inflater, com.garviza.video.R.layout.fragment_ipc_video_live, null, false, component);
  }

  public static FragmentIpcVideoLiveBinding bind(@NonNull View view) {
    // The view must come from fragment_ipc_video_live, because the lookup is keyed by that layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIpcVideoLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding, so the result is cast to this class.
    return (FragmentIpcVideoLiveBinding)bind(component, view, com.garviza.video.R.layout.fragment_ipc_video_live);
  }
}
