/*
 * Gives typed access to a small tip layout made of an image, a text and a marker view. It is
 * reached either by inflating the layout through the inflate overloads or by binding a view
 * inflated from it. Every inflate overload ends in inflateInternal with this layout resource, and
 * the shorter overloads supply DataBindingUtil's default component. The record tips and record
 * card bindings both expose it as their picText include.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class LayoutRecordPicTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewTag;

  /**
   * Views come already resolved from the subclass, and the field count passes straight through to
   * ViewDataBinding.
   */
  public LayoutRecordPicTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgTip, TextView tvTip, View viewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTip = imgTip;
    this.tvTip = tvTip;
    this.viewTag = viewTag;
  }

  @NonNull
  public static LayoutRecordPicTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRecordPicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecordPicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRecordPicTextBinding>inflateInternal(inflater, R.layout.layout_record_pic_text, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutRecordPicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<LayoutRecordPicTextBinding>inflateInternal(inflater, R.layout.layout_record_pic_text, null, false, component);
  }

  public static LayoutRecordPicTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordPicTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_record_pic_text.
    return (LayoutRecordPicTextBinding)bind(component, view, R.layout.layout_record_pic_text);
  }
}
