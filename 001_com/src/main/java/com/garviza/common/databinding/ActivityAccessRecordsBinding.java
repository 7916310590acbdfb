/*
 * Data-binding base type for the activity_access_records layout, exposing its two included
 * sub-layouts, the title bar and the access-records body, as typed child bindings. Every static
 * inflate and bindView overload ends in ViewDataBinding.inflateInternal or bind with that layout
 * id. Overloads without a component argument fill in DataBindingUtil's default component.
 * ActivityAccessRecordsBindingImpl supplies the actual binding logic.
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

public abstract class ActivityAccessRecordsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAccessRecordsBinding layoutAccessRecords;

  @NonNull
  public final TitlebarBinding titlebarBinding;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the subclass passes
   * 2, one per included binding.
   */
  public ActivityAccessRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAccessRecordsBinding layoutAccessRecords, TitlebarBinding titlebarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAccessRecords = layoutAccessRecords;
    this.titlebarBinding = titlebarBinding;
  }

  @NonNull
  public static ActivityAccessRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccessRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccessRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned object comes from the binding registered for this layout id, which is how the
    // concrete subclass is chosen.
    return ViewDataBinding.<ActivityAccessRecordsBinding>inflateInternal(inflater, R.layout.activity_access_records, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAccessRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityAccessRecordsBinding>inflateInternal(inflater, R.layout.activity_access_records, null, false, component);
  }

  public static ActivityAccessRecordsBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccessRecordsBinding bindView(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated activity_access_records hierarchy; bind finds the
    // binding for that layout id, and the result is cast to this type.
    return (ActivityAccessRecordsBinding)bind(component, view, R.layout.activity_access_records);
  }
}
