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
 * Binding for app_activity_settings_ads: view references only, no bindable variables.
 */
public abstract class AppActivitySettingsAdsBinding extends ViewDataBinding {
  @NonNull
  public final com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final android.widget.LinearLayout mainBody;

  @NonNull
  public final com.garviza.common.view.SwitchableSettingItem settingAd;

  @NonNull
  public final com.garviza.common.view.SwitchableSettingItem settingAdSensor;

  public AppActivitySettingsAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar,
      android.widget.LinearLayout mainBody,
      com.garviza.common.view.SwitchableSettingItem settingAd,
      com.garviza.common.view.SwitchableSettingItem settingAdSensor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.mainBody = mainBody;
    this.settingAd = settingAd;
    this.settingAdSensor = settingAdSensor;
  }

  @NonNull
  public static AppActivitySettingsAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivitySettingsAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<AppActivitySettingsAdsBinding>inflateInternal(inflater, R.layout.app_activity_settings_ads, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppActivitySettingsAdsBinding bind(@NonNull View view) {
    return (AppActivitySettingsAdsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.app_activity_settings_ads);
  }
}
