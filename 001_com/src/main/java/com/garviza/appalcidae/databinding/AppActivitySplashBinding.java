/*
 * Holds the views of the splash layout: a root RelativeLayout, three image views and three text
 * views. It also provides static inflate and bind helpers tied to R.layout.app_activity_splash. It
 * declares no bindable variables, so an instance only gives typed access to views, which a
 * concrete subclass locates and passes to the constructor.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AppActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView splashFitImage;

  @NonNull
  public final ImageView placeHolderImage;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView devVersionText;

  @NonNull
  public final TextView skipText;

  /**
   * Stores views that have already been found. All fields are final, so none is replaced after
   * construction.
   */
  public AppActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView splashFitImage, ImageView placeHolderImage,
      ImageView splashLogo, TextView companyText, TextView devVersionText, TextView skipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.splashFitImage = splashFitImage;
    this.placeHolderImage = placeHolderImage;
    this.splashLogo = splashLogo;
    this.companyText = companyText;
    this.devVersionText = devVersionText;
    this.skipText = skipText;
  }

  @NonNull
  public static AppActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component; the result has no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the view stays detached.
    return ViewDataBinding.<AppActivitySplashBinding>inflateInternal(inflater, com.garviza.appalcidae.R.layout.app_activity_splash, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so a caller must attach the returned root view itself.
    return ViewDataBinding.<AppActivitySplashBinding>inflateInternal(inflater, com.garviza.appalcidae.R.layout.app_activity_splash, null, false, component);
  }

  /**
   * Binds a view that was already inflated, using the default component.
   */
  public static AppActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from app_activity_splash.
    return (AppActivitySplashBinding)bind(component, view, com.garviza.appalcidae.R.layout.app_activity_splash);
  }
}
