/*
 * Inflates the fragment_ijk_message layout, or wraps a view already inflated from it, and exposes
 * four views as typed fields. These are a RecyclerView, a RecordTipsView, a SmartRefreshLayout and
 * a TextView. Inflate overloads end in ViewDataBinding.inflateInternal with the layout id, and
 * bind overloads end in ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() fills in when
 * no component is passed.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;
import com.garviza.common.view.RecordTipsView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentIjkMessageBinding extends ViewDataBinding {
  /**
   * Holds the view with id alarm_recycle_view.
   */
  @NonNull
  public final RecyclerView alarmRecycleView;

  @NonNull
  public final RecordTipsView recordTipsView;

  /**
   * Holds the view with id rl_time_rule_view, a SmartRefreshLayout despite that id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds the view with id tv_tips.
   */
  @NonNull
  public final TextView tipsText;

  /**
   * Receives the views in field order from the concrete binding; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  public FragmentIjkMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView alarmRecycleView, RecordTipsView recordTipsView,
      SmartRefreshLayout refreshLayout, TextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmRecycleView = alarmRecycleView;
    this.recordTipsView = recordTipsView;
    this.refreshLayout = refreshLayout;
    this.tipsText = tipsText;
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the returned root to its
   * container.
   */
  @NonNull
  public static FragmentIjkMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIjkMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is null, the top view's XML layout params are not resolved against a parent;
   * attachToRoot set to true adds the tree to root at once.
   */
  @Deprecated
  @NonNull
  public static FragmentIjkMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ijk_message, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIjkMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIjkMessageBinding>inflateInternal(inflater, R.layout.fragment_ijk_message, null, false, component);
  }

  public static FragmentIjkMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Finds the binding by the fragment_ijk_message layout id, so the view must have been inflated
   * from that layout.
   */
  @Deprecated
  public static FragmentIjkMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIjkMessageBinding)bind(component, view, R.layout.fragment_ijk_message);
  }
}
