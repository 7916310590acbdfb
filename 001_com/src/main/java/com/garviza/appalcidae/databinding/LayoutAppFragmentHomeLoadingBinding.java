/*
 * Exposes the views of the layout_app_fragment_home_loading layout as typed final fields, and
 * offers static factories that either inflate that layout or attach to a view tree that is already
 * inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with the same layout
 * resource, and both bind overloads end in ViewDataBinding.bind. The object returned is therefore
 * whatever binding the library maps to that layout id. No bindable variables are declared, so
 * callers work with the views only through the fields.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.views.LightingAnimationView;
import com.garviza.appalcidae.R;

public abstract class LayoutAppFragmentHomeLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgNetClose;

  @NonNull
  public final ImageView imgWifi;

  /**
   * The six LightingAnimationView fields are filled in order from the views with ids laght1 to
   * laght6, which are slots 6 to 11 in the Impl's bindings array.
   */
  @NonNull
  public final LightingAnimationView lightingView1;

  @NonNull
  public final LightingAnimationView lightingView2;

  @NonNull
  public final LightingAnimationView lightingView3;

  @NonNull
  public final LightingAnimationView lightingView4;

  @NonNull
  public final LightingAnimationView lightingView5;

  @NonNull
  public final LightingAnimationView lightingView6;

  @NonNull
  public final LinearLayout layoutBig;

  @NonNull
  public final RelativeLayout layoutNetTip;

  @NonNull
  public final TextView tvError;

  /**
   * Stores views that the subclass has already located and cast. _localFieldCount goes to the base
   * class, which sizes its table of observed fields from it.
   */
  public LayoutAppFragmentHomeLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgNetClose, ImageView imgWifi,
      LightingAnimationView lightingView1, LightingAnimationView lightingView2,
      LightingAnimationView lightingView3, LightingAnimationView lightingView4,
      LightingAnimationView lightingView5, LightingAnimationView lightingView6,
      LinearLayout layoutBig, RelativeLayout layoutNetTip, TextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNetClose = imgNetClose;
    this.imgWifi = imgWifi;
    this.lightingView1 = lightingView1;
    this.lightingView2 = lightingView2;
    this.lightingView3 = lightingView3;
    this.lightingView4 = lightingView4;
    this.lightingView5 = lightingView5;
    this.lightingView6 = lightingView6;
    this.layoutBig = layoutBig;
    this.layoutNetTip = layoutNetTip;
    this.tvError = tvError;
  }

  @NonNull
  public static LayoutAppFragmentHomeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default binding component, which stays null unless the app has set one through
    // DataBindingUtil. With no container, the layout is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAppFragmentHomeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but with the default component. If attachToRoot is true, the
    // new views are added to root; otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAppFragmentHomeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id here must match the one in the bind overloads, or bind would not
    // recognise views this method inflated.
    return ViewDataBinding.<LayoutAppFragmentHomeLoadingBinding>inflateInternal(inflater, R.layout.layout_app_fragment_home_loading, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutAppFragmentHomeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout params from a
    // container until the caller adds it somewhere.
    return ViewDataBinding.<LayoutAppFragmentHomeLoadingBinding>inflateInternal(inflater, R.layout.layout_app_fragment_home_loading, null, false, component);
  }

  public static LayoutAppFragmentHomeLoadingBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAppFragmentHomeLoadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for
    // layout_app_fragment_home_loading.
    return (LayoutAppFragmentHomeLoadingBinding)bind(component, view, R.layout.layout_app_fragment_home_loading);
  }
}
