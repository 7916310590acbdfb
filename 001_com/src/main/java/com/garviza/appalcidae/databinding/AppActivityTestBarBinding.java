/*
 * Gives typed access to the two views of the test-bar layout, a LightingAnimationView and a title
 * TextView. It also has static inflate and bind helpers bound to R.layout.app_activity_test_bar.
 * Each helper ends in ViewDataBinding.inflateInternal or bind with that layout id, using the
 * default component unless the caller passes one.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.views.LightingAnimationView;

public abstract class AppActivityTestBarBinding extends ViewDataBinding {
  @NonNull
  public final LightingAnimationView lightingView;

  @NonNull
  public final TextView titleText;

  /**
   * Both fields are final and set once from views the subclass has already found.
   */
  public AppActivityTestBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LightingAnimationView lightingView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightingView = lightingView;
    this.titleText = titleText;
  }

  @NonNull
  public static AppActivityTestBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityTestBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityTestBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unless attachToRoot is true, root only supplies layout params.
    return ViewDataBinding.<AppActivityTestBarBinding>inflateInternal(inflater, com.garviza.appalcidae.R.layout.app_activity_test_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppActivityTestBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivityTestBarBinding>inflateInternal(inflater, com.garviza.appalcidae.R.layout.app_activity_test_bar, null, false, component);
  }

  public static AppActivityTestBarBinding bind(@NonNull View view) {
    // Works only on a view inflated from app_activity_test_bar, or the cast on the returned
    // binding fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityTestBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppActivityTestBarBinding)bind(component, view, com.garviza.appalcidae.R.layout.app_activity_test_bar);
  }
}
