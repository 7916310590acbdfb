/*
 * Abstract data-binding holder for layout_ai_big_model_floating, whose root is a
 * DraggableContainer held as floatingContainer alongside two ImageView fields. Inflate and bind
 * overloads lacking a component argument supply DataBindingUtil's default component and forward to
 * the overloads that take one. Those overloads pass this layout id to ViewDataBinding. A concrete
 * subclass finds the views and supplies them through the constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.ui.floatview.DraggableContainer;

public abstract class LayoutAiBigModelFloatingBinding extends ViewDataBinding {
  @NonNull
  public final DraggableContainer floatingContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView closeAdImage;

  public LayoutAiBigModelFloatingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DraggableContainer floatingContainer, ImageView iconImage,
      ImageView closeAdImage) {
    // The three view arguments are stored as final fields, fixed once the binding exists.
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingContainer = floatingContainer;
    this.iconImage = iconImage;
    this.closeAdImage = closeAdImage;
  }

  @NonNull
  public static LayoutAiBigModelFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAiBigModelFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAiBigModelFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root when attachToRoot is true, or detached otherwise, and returns
    // its binding.
    return ViewDataBinding.<LayoutAiBigModelFloatingBinding>inflateInternal(inflater, R.layout.layout_ai_big_model_floating, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutAiBigModelFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAiBigModelFloatingBinding>inflateInternal(inflater, R.layout.layout_ai_big_model_floating, null, false, component);
  }

  public static LayoutAiBigModelFloatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAiBigModelFloatingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the binding registered for this layout id, so view must have been inflated
    // from layout_ai_big_model_floating.
    return (LayoutAiBigModelFloatingBinding)bind(component, view, R.layout.layout_ai_big_model_floating);
  }
}
