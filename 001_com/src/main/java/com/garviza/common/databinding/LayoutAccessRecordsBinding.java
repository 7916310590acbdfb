/*
 * Abstract data-binding holder for layout_access_records, exposing noNetTipImage, noNetLayout,
 * noNetTipText and the accessRecordsList RecyclerView as final fields. Inflate and bind overloads
 * without a component use DataBindingUtil's default component and forward to the ones that take
 * it. Those overloads pass this layout id to ViewDataBinding. The concrete subclass collects the
 * views and supplies them through the constructor; the root layout is not among these fields.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;

public abstract class LayoutAccessRecordsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView noNetTipImage;

  @NonNull
  public final RelativeLayout noNetLayout;

  @NonNull
  public final RecyclerView accessRecordsList;

  @NonNull
  public final TextView noNetTipText;

  public LayoutAccessRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView noNetTipImage, RelativeLayout noNetLayout, RecyclerView accessRecordsList,
      TextView noNetTipText) {
    // The fields are final, so each view reference is fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.noNetTipImage = noNetTipImage;
    this.noNetLayout = noNetLayout;
    this.accessRecordsList = accessRecordsList;
    this.noNetTipText = noNetTipText;
  }

  @NonNull
  public static LayoutAccessRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAccessRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAccessRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding for it.
    return ViewDataBinding.<LayoutAccessRecordsBinding>inflateInternal(inflater, R.layout.layout_access_records, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutAccessRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAccessRecordsBinding>inflateInternal(inflater, R.layout.layout_access_records, null, false, component);
  }

  public static LayoutAccessRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAccessRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from layout_access_records, because the cast assumes the binding looked up
    // for that layout id is of this type.
    return (LayoutAccessRecordsBinding)bind(component, view, R.layout.layout_access_records);
  }
}
