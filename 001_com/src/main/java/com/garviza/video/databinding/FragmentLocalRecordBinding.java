/*
 * Declares the view fields of the local-record fragment layout and the static entry points that
 * produce a binding for it. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_local_record, and both bind overloads wrap a view already inflated from that
 * layout. The deprecated overloads let the caller choose the binding component; the others pass
 * DataBindingUtil's default.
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

public abstract class FragmentLocalRecordBinding extends ViewDataBinding {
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
   * Subclasses pass the five views already found in the inflated hierarchy; the fields are final,
   * so a binding never switches to other views later.
   */
  public FragmentLocalRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAmplify, ImageView ivReduce, LinearLayout llAmplifyAndReduce,
      RecordTipsView recordTipsView, VideoTimeAxisViewV2 timeAxisView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAmplify = ivAmplify;
    this.ivReduce = ivReduce;
    this.llAmplifyAndReduce = llAmplifyAndReduce;
    this.recordTipsView = recordTipsView;
    this.timeAxisView = timeAxisView;
  }

  @NonNull
  public static FragmentLocalRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which inflates with no parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocalRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the parent supplies layout parameters, but the
    // new view is not added to it.
    return ViewDataBinding.<FragmentLocalRecordBinding>inflateInternal(inflater, R.layout.fragment_local_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLocalRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLocalRecordBinding>inflateInternal(inflater, R.layout.fragment_local_record, null, false, component);
  }

  public static FragmentLocalRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocalRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from fragment_local_record; the superclass bind chooses the
    // implementation by that layout id.
    return (FragmentLocalRecordBinding)bind(component, view, R.layout.fragment_local_record);
  }
}
