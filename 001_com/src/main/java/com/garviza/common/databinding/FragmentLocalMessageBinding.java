/*
 * Typed entry point for the fragment_local_message layout. It holds a recycler list, a record-tips
 * view, a pull-to-refresh container and a tips text view. The static inflate and bind overloads
 * pass the layout id to ViewDataBinding.inflateInternal or bind, and cast the mapped binding to
 * this abstract type. Overloads without a component use DataBindingUtil's default component.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;
import com.garviza.common.view.RecordTipsView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract; the concrete subclass fills these final fields from the bindings array.
 */
public abstract class FragmentLocalMessageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView alarmRecyclerView;

  @NonNull
  public final RecordTipsView recordTipsView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tipsText;

  public FragmentLocalMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView alarmRecyclerView, RecordTipsView recordTipsView,
      SmartRefreshLayout refreshLayout, TextView tipsText) {
    // The local field count goes to the base class; the subclass passes 0, since nothing here is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmRecyclerView = alarmRecyclerView;
    this.recordTipsView = recordTipsView;
    this.refreshLayout = refreshLayout;
    this.tipsText = tipsText;
  }

  @NonNull
  public static FragmentLocalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the default component is used.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root before the binding is
    // returned.
    return (FragmentLocalMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_local_message, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLocalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root keeps no parent layout params.
    return (FragmentLocalMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_local_message, null, false, component);
  }

  public static FragmentLocalMessageBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_local_message.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocalMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the library creates for this view.
    return (FragmentLocalMessageBinding)bind(component, view, R.layout.fragment_local_message);
  }
}
