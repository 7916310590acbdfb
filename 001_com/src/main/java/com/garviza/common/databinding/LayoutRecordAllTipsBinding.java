/*
 * Gives typed access to the five sub-layouts included in the record tips layout, and supplies the
 * ways to create or attach that binding. Callers either inflate the layout through one of the
 * inflate overloads or wrap an already inflated view with bind. Every inflate overload ends in
 * inflateInternal with the same layout resource, and the short overloads fill in DataBindingUtil's
 * default component. A subclass hands the included bindings to the constructor, and they stay
 * fixed for the binding's lifetime.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class LayoutRecordAllTipsBinding extends ViewDataBinding {
  @NonNull
  public final CloudNotOpenLayoutNewBinding cloudNotOpenLayout;

  @NonNull
  public final LayoutLoadingBinding loading;

  @NonNull
  public final LayoutRecordTipRetryBinding tipRetry;

  @NonNull
  public final LayoutRecordPicTextBinding picText;

  @NonNull
  public final LayoutRecordPicTextTextBtnBinding picTextTextBtn;

  /**
   * Each nested binding arrives already created by the subclass. _localFieldCount is forwarded
   * unchanged to ViewDataBinding, which uses it to size its tracking of observed local fields.
   */
  public LayoutRecordAllTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CloudNotOpenLayoutNewBinding cloudNotOpenLayout, LayoutLoadingBinding loading,
      LayoutRecordTipRetryBinding tipRetry, LayoutRecordPicTextBinding picText,
      LayoutRecordPicTextTextBtnBinding picTextTextBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudNotOpenLayout = cloudNotOpenLayout;
    this.loading = loading;
    this.tipRetry = tipRetry;
    this.picText = picText;
    this.picTextTextBtn = picTextTextBtn;
  }

  @NonNull
  public static LayoutRecordAllTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRecordAllTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form so that both public paths share one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecordAllTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRecordAllTipsBinding>inflateInternal(inflater, R.layout.layout_record_all_tips, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutRecordAllTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated tree unattached, and without
    // layout parameters taken from any parent.
    return ViewDataBinding.<LayoutRecordAllTipsBinding>inflateInternal(inflater, R.layout.layout_record_all_tips, null, false, component);
  }

  public static LayoutRecordAllTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordAllTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout resource.
    return (LayoutRecordAllTipsBinding)bind(component, view, R.layout.layout_record_all_tips);
  }
}
