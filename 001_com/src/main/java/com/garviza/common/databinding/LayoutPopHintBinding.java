/*
 * Abstract data-binding base for the pop-hint layout that gives callers its single TextView. Every
 * inflate overload ends in inflateInternal with the layout_pop_hint resource. Both bind overloads
 * pass that same resource id, so the object returned is a subclass that has filled hintText.
 * Overloads that take no component argument use DataBindingUtil's default component.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class LayoutPopHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintText;

  public LayoutPopHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintText) {
    // Passes the subclass's count of observed fields through to ViewDataBinding, then keeps the
    // text view for callers.
    super(_bindingComponent, _root, _localFieldCount);
    this.hintText = hintText;
  }

  @NonNull
  public static LayoutPopHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPopHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and supplies only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPopHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPopHintBinding>inflateInternal(inflater, R.layout.layout_pop_hint, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutPopHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the view is inflated on its own and gets no layout params from a
    // container.
    return ViewDataBinding.<LayoutPopHintBinding>inflateInternal(inflater, R.layout.layout_pop_hint, null, false, component);
  }

  public static LayoutPopHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPopHintBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding build the binding for this layout from a view
    // that is already inflated. The cast gives back the abstract type.
    return (LayoutPopHintBinding)bind(component, view, R.layout.layout_pop_hint);
  }
}
