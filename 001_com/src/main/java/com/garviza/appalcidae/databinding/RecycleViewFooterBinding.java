/*
 * Wraps the recycle_view_footer layout: a RelativeLayout root holding one load-more label.
 * Instances come from the inflate or bind factories, which look up the layout by its id. Both
 * views are stored as final fields.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecycleViewFooterBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView loadMoreText;

  /**
   * A subclass passes the RelativeLayout root first and the label second.
   */
  public RecycleViewFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView loadMoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.loadMoreText = loadMoreText;
  }

  @NonNull
  public static RecycleViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecycleViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and unattached, so no parent layout params apply yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads reach this with R.layout.recycle_view_footer.
    return ViewDataBinding.<RecycleViewFooterBinding>inflateInternal(inflater, R.layout.recycle_view_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecycleViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above, with a null parent and attachToRoot fixed to false.
    return ViewDataBinding.<RecycleViewFooterBinding>inflateInternal(inflater, R.layout.recycle_view_footer, null, false, component);
  }

  public static RecycleViewFooterBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleViewFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding returns for the footer layout id.
    return (RecycleViewFooterBinding)ViewDataBinding.bind(component, view, R.layout.recycle_view_footer);
  }
}
