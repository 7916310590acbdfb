/*
 * Gives typed access to the record card layout: a top bar, a title text, a RecyclerView, and three
 * included sub-layouts for the loading, retry and picture-with-text states. Instances come either
 * from the inflate overloads or from bind on a view already inflated from the card layout. Every
 * inflate overload resolves to inflateInternal with the card layout resource, and the shorter
 * overloads fill in DataBindingUtil's default component. A subclass supplies all six views to the
 * constructor, and they stay fixed.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;
import com.garviza.widgets.HmTextView;

public abstract class LayoutRecordCardBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LayoutLoadingBinding loading;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final LayoutRecordTipRetryBinding tipRetry;

  @NonNull
  public final HmTextView title;

  @NonNull
  public final LayoutRecordPicTextBinding picText;

  /**
   * The views and nested bindings are passed in already resolved, and _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  public LayoutRecordCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutTop, LayoutLoadingBinding loading, RecyclerView recycleView,
      LayoutRecordTipRetryBinding tipRetry, HmTextView title,
      LayoutRecordPicTextBinding picText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.recycleView = recycleView;
    this.tipRetry = tipRetry;
    this.title = title;
    this.picText = picText;
  }

  @NonNull
  public static LayoutRecordCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRecordCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form so that both paths share one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecordCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRecordCardBinding>inflateInternal(inflater, R.layout.layout_record_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutRecordCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree: no parent is given, so the root gets no layout parameters from a
    // parent.
    return ViewDataBinding.<LayoutRecordCardBinding>inflateInternal(inflater, R.layout.layout_record_card, null, false, component);
  }

  public static LayoutRecordCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id. The cast expects the view to come from the card
    // layout.
    return (LayoutRecordCardBinding)bind(component, view, R.layout.layout_record_card);
  }
}
