/*
 * Declares the data-binding type for psp_double_item_layout, exposing the rounded item image, the
 * selection image, the name text and the root ConstraintLayout. Every inflate and bind overload
 * ends in a ViewDataBinding library call carrying this layout's id. The fields are filled by a
 * subclass constructor, such as PspDoubleItemLayoutBindingImpl, which maps view ids to binding
 * slots.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.RoundImageView;

public abstract class PspDoubleItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView itemImage;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the Impl passes 0.
   */
  public PspDoubleItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView itemImage, ImageView selectImage, ConstraintLayout rootLayout,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.selectImage = selectImage;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
  }

  @NonNull
  public static PspDoubleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent with no parent, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PspDoubleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PspDoubleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and builds its binding. root supplies layout params and
    // is attached to only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.psp_double_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PspDoubleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.psp_double_item_layout, null, false, component);
  }

  public static PspDoubleItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PspDoubleItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind for this layout id, then casts the returned
    // binding to this type.
    return (PspDoubleItemLayoutBinding)bind(component, view, R.layout.psp_double_item_layout);
  }
}
