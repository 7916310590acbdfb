package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

/**
 * Holds the views of recycleview_sys_message (one system message row).
 */
public abstract class RecycleviewSysMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  public RecycleviewSysMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView tvAccept, TextView tvCancel, TextView tvContent, TextView tvDate, TextView tvState, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tvAccept = tvAccept;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static RecycleviewSysMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecycleviewSysMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecycleviewSysMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RecycleviewSysMessageBinding)inflateInternal(inflater, R.layout.recycleview_sys_message, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RecycleviewSysMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RecycleviewSysMessageBinding)inflateInternal(inflater, R.layout.recycleview_sys_message, null, false, component);
  }

  public static RecycleviewSysMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleviewSysMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecycleviewSysMessageBinding)bind(component, view, R.layout.recycleview_sys_message);
  }
}
