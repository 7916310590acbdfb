/*
 * Abstract data-binding base for the reserve pop-hint layout, giving callers its one TextView as
 * hintText. Each inflate overload leads to inflateInternal with layout_pop_hint_reserve, and each
 * bind overload passes that same id. The object returned is therefore a subclass that has set
 * hintText. Overloads without a component argument use DataBindingUtil's default component.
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

public abstract class LayoutPopHintReserveBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintText;

  public LayoutPopHintReserveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintText) {
    // Hands the subclass's observed-field count to ViewDataBinding before storing the text view.
    super(_bindingComponent, _root, _localFieldCount);
    this.hintText = hintText;
  }

  @NonNull
  public static LayoutPopHintReserveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPopHintReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPopHintReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPopHintReserveBinding>inflateInternal(inflater, R.layout.layout_pop_hint_reserve, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutPopHintReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates the view on its own, with no container layout params.
    return ViewDataBinding.<LayoutPopHintReserveBinding>inflateInternal(inflater, R.layout.layout_pop_hint_reserve, null, false, component);
  }

  public static LayoutPopHintReserveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPopHintReserveBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding build this layout's binding from a view that is already
    // inflated. The cast returns the abstract type.
    return (LayoutPopHintReserveBinding)bind(component, view, R.layout.layout_pop_hint_reserve);
  }
}
