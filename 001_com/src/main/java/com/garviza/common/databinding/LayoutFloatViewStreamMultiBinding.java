/*
 * Declares typed fields for a floating player layout, plus static factories that build its binding
 * through the data binding runtime. The fields cover a texture render view inside a frame
 * container, a play-status overlay, a bottom bar of image views and a close icon. Every factory
 * passes this layout's id to ViewDataBinding and casts the returned subclass. The overloads that
 * are not deprecated use DataBindingUtil's default component, and the deprecated ones let the
 * caller choose it.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.playstates.PlayStatusViewCenter;
import com.fenravio.libijkplayer.widget.ScaleTextureViewV2;

public abstract class LayoutFloatViewStreamMultiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeWindow;

  @NonNull
  public final FrameLayout containerFloatPlayer;

  @NonNull
  public final PlayStatusViewCenter floatPlayStatusView;

  @NonNull
  public final ScaleTextureViewV2 floatRenderView;

  @NonNull
  public final ImageView ivPauseOrResume;

  @NonNull
  public final ImageView ivPip;

  @NonNull
  public final ImageView ivSelectChannel;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutFloatPlayer;

  public LayoutFloatViewStreamMultiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeWindow, FrameLayout containerFloatPlayer,
      PlayStatusViewCenter floatPlayStatusView, ScaleTextureViewV2 floatRenderView,
      ImageView ivPauseOrResume, ImageView ivPip, ImageView ivSelectChannel, ImageView ivVoice,
      ConstraintLayout layoutBottom, ConstraintLayout layoutFloatPlayer) {
    // _localFieldCount is how many observable fields the runtime watches for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeWindow = closeWindow;
    this.containerFloatPlayer = containerFloatPlayer;
    this.floatPlayStatusView = floatPlayStatusView;
    this.floatRenderView = floatRenderView;
    this.ivPauseOrResume = ivPauseOrResume;
    this.ivPip = ivPip;
    this.ivSelectChannel = ivSelectChannel;
    this.ivVoice = ivVoice;
    this.layoutBottom = layoutBottom;
    this.layoutFloatPlayer = layoutFloatPlayer;
  }

  @NonNull
  public static LayoutFloatViewStreamMultiBinding inflateView(@NonNull LayoutInflater inflater) {
    // This overload uses the default component and inflates with no parent and no attachment.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFloatViewStreamMultiBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the root's layout_ attributes are not resolved against a container.
    return (LayoutFloatViewStreamMultiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_float_view_stream_multi, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutFloatViewStreamMultiBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes through the caller's parent and attach flag with the default component.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFloatViewStreamMultiBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return (LayoutFloatViewStreamMultiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_float_view_stream_multi, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static LayoutFloatViewStreamMultiBinding bind(@NonNull View root,
      @Nullable Object bindingComponent) {
    // Binds a root that is already inflated. The cast expects the runtime to map this layout id to
    // this class's concrete subclass.
    return (LayoutFloatViewStreamMultiBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.layout_float_view_stream_multi);
  }

  public static LayoutFloatViewStreamMultiBinding bindView(@NonNull View root) {
    // Same as bind, but the default component is filled in for the caller.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
}
