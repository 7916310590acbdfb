/*
 * Exposes the title and the RecyclerView of the NAS search success layout. It creates itself by
 * inflating layout_search_nas_succ or by binding an existing view. Calls without a component pass
 * DataBindingUtil's default component to the overload that takes one.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.video.R;

public abstract class LayoutSearchNasSuccBinding extends ViewDataBinding {
  @NonNull
  public final TextView nasListTitle;

  @NonNull
  public final RecyclerView rvNasList;

  public LayoutSearchNasSuccBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nasListTitle, RecyclerView rvNasList) {
    // Stores the title and list after the parent has taken the component, root and field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.nasListTitle = nasListTitle;
    this.rvNasList = rvNasList;
  }

  @NonNull
  public static LayoutSearchNasSuccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchNasSuccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent, so the binding root is the inflated view.
    return ViewDataBinding.<LayoutSearchNasSuccBinding>inflateInternal(inflater, R.layout.layout_search_nas_succ, null, false, component);
  }

  @NonNull
  public static LayoutSearchNasSuccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchNasSuccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the layout's own parameters be resolved against it, and with attachToRoot
    // true the view is also added to it.
    return ViewDataBinding.<LayoutSearchNasSuccBinding>inflateInternal(inflater, R.layout.layout_search_nas_succ, root, attachToRoot, component);
  }

  public static LayoutSearchNasSuccBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchNasSuccBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_search_nas_succ.
    return (LayoutSearchNasSuccBinding)bind(component, view, R.layout.layout_search_nas_succ);
  }
}
