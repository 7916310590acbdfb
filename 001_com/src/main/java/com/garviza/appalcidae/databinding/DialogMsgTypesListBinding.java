/*
 * Holds the five views of the message-types list dialog (an image, a LinearLayout, a RecyclerView
 * and two text views) as final fields, and offers static factories for them. inflate builds a tree
 * from R.layout.dialog_msg_types_list, and bind wraps one already inflated. In both cases
 * ViewDataBinding creates the concrete subclass that assigns the fields.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public abstract class DialogMsgTypesListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView triangleImage;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okText;

  /**
   * Assigns views in the order received; _localFieldCount passes straight to ViewDataBinding.
   */
  public DialogMsgTypesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView triangleImage, LinearLayout buttonsLayout, RecyclerView typeList,
      TextView cancelText, TextView okText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.triangleImage = triangleImage;
    this.buttonsLayout = buttonsLayout;
    this.typeList = typeList;
    this.cancelText = cancelText;
    this.okText = okText;
  }

  /**
   * Inflates without a parent and with the default binding component, leaving the root detached.
   */
  @NonNull
  public static DialogMsgTypesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMsgTypesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogMsgTypesListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_msg_types_list,
        null, false, bindingComponent);
  }

  @NonNull
  public static DialogMsgTypesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes a bindingComponent; the overload above supplies the default one.
   */
  @Deprecated
  @NonNull
  public static DialogMsgTypesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (DialogMsgTypesListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_msg_types_list,
        parent, attachToParent, bindingComponent);
  }

  /**
   * Expects the root of a dialog_msg_types_list tree; a view from another layout will not yield
   * this type.
   */
  public static DialogMsgTypesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMsgTypesListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogMsgTypesListBinding)bind(bindingComponent, view, R.layout.dialog_msg_types_list);
  }
}
