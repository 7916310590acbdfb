/*
 * Typed handle for the fragment_cloud_record layout. It keeps final references to the two zoom
 * buttons and their container, the record tips view and the time axis. Its static factories either
 * inflate that layout or bind a view that is already inflated. Every factory ends in
 * ViewDataBinding.bind or inflateInternal, and the result is cast to this abstract type.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.RecordTipsView;
import com.garviza.video.R;
import com.zendanor.timeaxisview.VideoTimeAxisViewV2;

public abstract class FragmentCalreRioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAmplify;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final LinearLayout llAmplifyAndReduce;

  @NonNull
  public final RecordTipsView recordTipsView;

  @NonNull
  public final VideoTimeAxisViewV2 timeAxisView;

  /**
   * The generated subclass calls this after it has looked up each view. The super call runs first,
   * then each final field takes the view passed for it.
   */
  public FragmentCalreRioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAmplify, ImageView ivReduce, LinearLayout llAmplifyAndReduce,
      RecordTipsView recordTipsView, VideoTimeAxisViewV2 timeAxisView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAmplify = ivAmplify;
    this.ivReduce = ivReduce;
    this.llAmplifyAndReduce = llAmplifyAndReduce;
    this.recordTipsView = recordTipsView;
    this.timeAxisView = timeAxisView;
  }

  /**
   * Binds an already inflated fragment_cloud_record tree using the default component held by
   * DataBindingUtil.
   */
  public static FragmentCalreRioBinding fromView(@NonNull View view) {
    return fromViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalreRioBinding fromViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentCalreRioBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_cloud_record);
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no parent layout params.
   */
  @NonNull
  public static FragmentCalreRioBinding fromInflater(@NonNull LayoutInflater inflater) {
    return fromInflaterNoParent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent true the root is added to parent; with false, parent only supplies layout
   * params.
   */
  @NonNull
  public static FragmentCalreRioBinding fromInflaterWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return fromInflaterWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalreRioBinding fromInflaterWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // Passing the layout id lets inflateInternal build the binding that matches this layout.
    return (FragmentCalreRioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_record, parent, attachToParent, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentCalreRioBinding fromInflaterNoParent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (FragmentCalreRioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cloud_record, null, false, bindingComponent);
  }
}
