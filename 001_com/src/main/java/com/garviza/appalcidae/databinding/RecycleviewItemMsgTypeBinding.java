package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

/**
 * Holds recycleview_item_msg_type, a message type row with no views of its own that code reads.
 */
public abstract class RecycleviewItemMsgTypeBinding extends ViewDataBinding {
  public RecycleviewItemMsgTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RecycleviewItemMsgTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecycleviewItemMsgTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecycleviewItemMsgTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RecycleviewItemMsgTypeBinding)inflateInternal(inflater, R.layout.recycleview_item_msg_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RecycleviewItemMsgTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RecycleviewItemMsgTypeBinding)inflateInternal(inflater, R.layout.recycleview_item_msg_type, null, false, component);
  }

  public static RecycleviewItemMsgTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleviewItemMsgTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecycleviewItemMsgTypeBinding)bind(component, view, R.layout.recycleview_item_msg_type);
  }
}
