/*
 * Typed holder for the privacy settings layout: a title bar binding, the main body and two
 * NormalSettingItem rows. Static factories inflate R.layout.app_activity_settings_privacy or wrap
 * an existing view through ViewDataBinding, and the concrete subclass fills the final fields once,
 * in the constructor.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class AppActivitySettingsPrivacyBinding extends ViewDataBinding {
  /**
   * A nested binding for the included title bar, so its views are reached through it rather than
   * directly.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout mainBody;

  /**
   * Taken from slot 4 (R.id.setting_ads) in the concrete binding.
   */
  @NonNull
  public final NormalSettingItem adsItem;

  /**
   * Taken from slot 3 (R.id.setting_permission), even though it is passed after adsItem.
   */
  @NonNull
  public final NormalSettingItem permissionItem;

  /**
   * Stores the views exactly as passed; the caller must supply them in this parameter order.
   */
  public AppActivitySettingsPrivacyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonTitleBarBinding titleBar, LinearLayout mainBody,
      NormalSettingItem adsItem, NormalSettingItem permissionItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.mainBody = mainBody;
    this.adsItem = adsItem;
    this.permissionItem = permissionItem;
  }

  @NonNull
  public static AppActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the default component and continues to the component-only overload, which inflates
    // with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. Passing a null root with attachToRoot false gives a detached
    // tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppActivitySettingsPrivacyBinding>inflateInternal(inflater, R.layout.app_activity_settings_privacy, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AppActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached (null root, no attach), so root layout params from the XML are not applied
    // against a parent.
    return ViewDataBinding.<AppActivitySettingsPrivacyBinding>inflateInternal(inflater, R.layout.app_activity_settings_privacy, null, false, component);
  }

  public static AppActivitySettingsPrivacyBinding bind(@NonNull View view) {
    // Binds to a view that already contains this layout instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivitySettingsPrivacyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivitySettingsPrivacyBinding>bind(component, view, R.layout.app_activity_settings_privacy);
  }
}
