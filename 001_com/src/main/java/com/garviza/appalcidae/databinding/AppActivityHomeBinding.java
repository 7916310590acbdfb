/*
 * Declares the view fields for the home layout, namely a root layout, a frame layout, a bottom
 * navigation view and a custom pager, plus the static factories that create its binding or attach
 * one to a view. The constructor stores each reference once, in the parameter order the
 * implementing subclass uses. Every inflate and bind overload ends in a call carrying
 * R.layout.app_activity_home, with DataBindingUtil's default component used when none is given.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.views.NoScrollViewPager;
import com.garviza.appalcidae.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class AppActivityHomeBinding extends ViewDataBinding {
  /**
   * Holds the layout's root view itself, which the implementation reads from slot 0.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final BottomNavigationView navigationView;

  /**
   * Only the reference is held; pages and adapters are set elsewhere.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  public AppActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, FrameLayout frameLayout, BottomNavigationView navigationView,
      NoScrollViewPager viewPager) {
    // _localFieldCount is the number of observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.navigationView = navigationView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static AppActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding. The cast holds because the
    // layout id is fixed.
    return (AppActivityHomeBinding)inflateInternal(inflater, R.layout.app_activity_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout params are applied to the inflated root.
    return (AppActivityHomeBinding)inflateInternal(inflater, R.layout.app_activity_home, null, false, component);
  }

  public static AppActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class the framework creates for an already inflated view.
    return (AppActivityHomeBinding)bind(component, view, R.layout.app_activity_home);
  }
}
