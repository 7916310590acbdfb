/*
 * Typed binding for the aaa_test_preview layout that exposes its root ConstraintLayout. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and every bind
 * overload ends in ViewDataBinding.bind. The overloads without a component argument fill it in
 * from DataBindingUtil.getDefaultComponent().
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;

public abstract class AaaTestPreviewBinding extends ViewDataBinding {
  /**
   * The layout's root view, which the subclass takes from mapped slot 0.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  public AaaTestPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
  }

  @NonNull
  public static AaaTestPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AaaTestPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root comes back detached, and the caller
    // adds it to a view tree.
    return ViewDataBinding.<AaaTestPreviewBinding>inflateInternal(inflater, R.layout.aaa_test_preview, null, false, component);
  }

  @NonNull
  public static AaaTestPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AaaTestPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the root to parent as it is inflated; false uses parent only for
    // layout parameters.
    return ViewDataBinding.<AaaTestPreviewBinding>inflateInternal(inflater, R.layout.aaa_test_preview, parent, attachToParent, component);
  }

  public static AaaTestPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AaaTestPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from aaa_test_preview.
    return (AaaTestPreviewBinding)bind(component, view, R.layout.aaa_test_preview);
  }
}
