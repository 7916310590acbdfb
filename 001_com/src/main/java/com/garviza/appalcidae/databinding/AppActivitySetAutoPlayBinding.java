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
 * Binding for app_activity_set_auto_play: view references only, no bindable variables.
 */
public abstract class AppActivitySetAutoPlayBinding extends ViewDataBinding {
  @NonNull
  public final com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final android.widget.LinearLayout llAutoVideoPlay;

  @NonNull
  public final android.widget.RelativeLayout layoutAllAuto;

  @NonNull
  public final android.widget.RelativeLayout layoutWifiAuto;

  @NonNull
  public final android.widget.RelativeLayout layoutOff;

  @NonNull
  public final android.widget.ImageView allAutoArrow;

  @NonNull
  public final android.widget.ImageView wifiAutoArrow;

  @NonNull
  public final android.widget.ImageView offArrow;

  public AppActivitySetAutoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar,
      android.widget.LinearLayout llAutoVideoPlay,
      android.widget.RelativeLayout layoutAllAuto,
      android.widget.RelativeLayout layoutWifiAuto,
      android.widget.RelativeLayout layoutOff,
      android.widget.ImageView allAutoArrow,
      android.widget.ImageView wifiAutoArrow,
      android.widget.ImageView offArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.llAutoVideoPlay = llAutoVideoPlay;
    this.layoutAllAuto = layoutAllAuto;
    this.layoutWifiAuto = layoutWifiAuto;
    this.layoutOff = layoutOff;
    this.allAutoArrow = allAutoArrow;
    this.wifiAutoArrow = wifiAutoArrow;
    this.offArrow = offArrow;
  }

  @NonNull
  public static AppActivitySetAutoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivitySetAutoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<AppActivitySetAutoPlayBinding>inflateInternal(inflater, R.layout.app_activity_set_auto_play, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppActivitySetAutoPlayBinding bind(@NonNull View view) {
    return (AppActivitySetAutoPlayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.app_activity_set_auto_play);
  }
}
