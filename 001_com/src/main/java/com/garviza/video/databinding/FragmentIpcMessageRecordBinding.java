/*
 * Gives typed access to the fragment_ipc_message_record layout: its RelativeLayout root and the
 * binding of its included message-content layout. Instances come from an inflate overload, which
 * inflates the resource, or from bind, which wraps a view already inflated from it. The short
 * overloads supply DataBindingUtil's default component and forward to the variants that call the
 * ViewDataBinding helpers.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentIpcMessageRecordBinding extends ViewDataBinding {
  /**
   * The include is exposed as its binding, so its child views are reached through this object's
   * fields.
   */
  @NonNull
  public final LayoutMessageContentNewBinding messageContent;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Only stores the two references; the caller resolves both first.
   */
  public FragmentIpcMessageRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutMessageContentNewBinding messageContent,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageContent = messageContent;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentIpcMessageRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIpcMessageRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIpcMessageRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIpcMessageRecordBinding>inflateInternal(inflater, com.garviza.video.R.layout.fragment_ipc_message_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIpcMessageRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIpcMessageRecordBinding>inflateInternal(inflater, com.garviza.video.R.layout.fragment_ipc_message_record, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_ipc_message_record for the lookup to succeed.
   */
  public static FragmentIpcMessageRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIpcMessageRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentIpcMessageRecordBinding)bind(component, view, com.garviza.video.R.layout.fragment_ipc_message_record);
  }
}
