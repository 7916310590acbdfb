/*
 * Declares the typed view handles for the advertisement screen layout and the entry points that
 * create them, while the concrete subclass supplies the views. The four inflate overloads all end
 * in inflateInternal with the activity_advertisement layout and fill in the default binding
 * component when none is given. The two bind overloads likewise end in the shared bind helper with
 * that same layout id.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.adn.ContainerView;

public abstract class ActivityAdvertisementBinding extends ViewDataBinding {
  @NonNull
  public final ContainerView adContainer;

  @NonNull
  public final Button hqAdButton;

  @NonNull
  public final RelativeLayout hqAdLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView splashFitImage;

  @NonNull
  public final ImageView placeHolder;

  @NonNull
  public final TextView tvSkip;

  /**
   * The argument order (rootLayout, splashFitImage, adContainer, hqAdButton, hqAdLayout,
   * placeHolder, tvSkip) differs from the field declaration order, so subclasses must pass views
   * in this parameter order.
   */
  public ActivityAdvertisementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView splashFitImage, ContainerView adContainer,
      Button hqAdButton, RelativeLayout hqAdLayout, ImageView placeHolder, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.splashFitImage = splashFitImage;
    this.adContainer = adContainer;
    this.hqAdButton = hqAdButton;
    this.hqAdLayout = hqAdLayout;
    this.placeHolder = placeHolder;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Every inflate overload funnels here, so the layout id is named in one place for inflation.
    return ViewDataBinding.<ActivityAdvertisementBinding>inflateInternal(inflater, com.garviza.smarthome.R.layout.activity_advertisement, root, attachToRoot, bindingComponent);
  }

  public static ActivityAdvertisementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdvertisementBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The shared helper is typed to return ViewDataBinding, so the result is cast down to this
    // class.
    return (ActivityAdvertisementBinding)bind(bindingComponent, view, com.garviza.smarthome.R.layout.activity_advertisement);
  }
}
