/*
 * Exposes the container LinearLayout, the mainBody RecyclerView and the included titlebar binding
 * of activity_setting_pro, and provides static inflate and bind entry points for that layout. The
 * shorter inflate and bind forms supply DataBindingUtil's default component. They delegate to the
 * overloads that call ViewDataBinding.inflateInternal or bind with R.layout.activity_setting_pro.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;

public abstract class ActivitySettingProBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView mainBody;

  /**
   * The titlebar is held as its own binding rather than as a view, so its views are reached
   * through that binding.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  public ActivitySettingProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView mainBody, TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.mainBody = mainBody;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivitySettingProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters, and
    // the returned hierarchy stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingProBinding>inflateInternal(inflater, R.layout.activity_setting_pro, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingProBinding>inflateInternal(inflater, R.layout.activity_setting_pro, null, false, component);
  }

  public static ActivitySettingProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingProBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_setting_pro.
    return (ActivitySettingProBinding)bind(component, view, R.layout.activity_setting_pro);
  }
}
