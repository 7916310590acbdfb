/*
 * Wraps the activity_setting_voice_aides layout, exposing its VoiceAidesSettingsView and the
 * included titlebar binding, and supplies static inflate and bind factories. The shorter overloads
 * add DataBindingUtil's default component and delegate onward until one calls
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_setting_voice_aides. The subclass
 * resolves the views and passes them to the constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.VoiceAidesSettingsView;

public abstract class ActivitySettingVoiceAidesBinding extends ViewDataBinding {
  @NonNull
  public final VoiceAidesSettingsView commonSettingsView;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 1 for
   * the titlebar.
   */
  public ActivitySettingVoiceAidesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VoiceAidesSettingsView commonSettingsView, TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonSettingsView = commonSettingsView;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivitySettingVoiceAidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingVoiceAidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingVoiceAidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingVoiceAidesBinding>inflateInternal(inflater, R.layout.activity_setting_voice_aides, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingVoiceAidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view tree, which the caller must
    // attach.
    return ViewDataBinding.<ActivitySettingVoiceAidesBinding>inflateInternal(inflater, R.layout.activity_setting_voice_aides, null, false, component);
  }

  public static ActivitySettingVoiceAidesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingVoiceAidesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_setting_voice_aides.
    return (ActivitySettingVoiceAidesBinding)bind(component, view, R.layout.activity_setting_voice_aides);
  }
}
