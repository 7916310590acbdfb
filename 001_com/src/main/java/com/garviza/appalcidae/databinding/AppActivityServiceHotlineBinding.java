package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

/**
 * Binding for app_activity_service_hotline: view references only, no bindable variables.
 */
public abstract class AppActivityServiceHotlineBinding extends ViewDataBinding {
  @NonNull
  public final com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.ImageView icon;

  public AppActivityServiceHotlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar,
      android.widget.LinearLayout rootLayout,
      android.widget.ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.rootLayout = rootLayout;
    this.icon = icon;
  }

  @NonNull
  public static AppActivityServiceHotlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityServiceHotlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<AppActivityServiceHotlineBinding>inflateInternal(inflater, R.layout.app_activity_service_hotline, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppActivityServiceHotlineBinding bind(@NonNull View view) {
    return (AppActivityServiceHotlineBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.app_activity_service_hotline);
  }
}
