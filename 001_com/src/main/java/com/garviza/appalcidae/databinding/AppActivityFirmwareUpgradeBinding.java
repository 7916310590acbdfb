/*
 * Holds the views of the firmware-upgrade screen together with one bindable value, a nullable
 * Boolean for the switch state, plus static factories for inflating or attaching the layout. The
 * views are an included title bar, a content layout, a progress bar, a switchable setting item and
 * seven text views for versions, progress, tips, a warning, an action and a footer. The switch
 * value is read through getSwitchChecked and written only through the abstract setSwitchChecked,
 * which a subclass supplies. Every inflate overload reaches inflateInternal with
 * app_activity_firmware_upgrade, while bind wraps an existing tree.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;
import com.garviza.common.view.SwitchableSettingItem;

/**
 * Base type for the screen; a subclass resolves the views and implements the switch-state setter.
 */
public abstract class AppActivityFirmwareUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchableSettingItem switchItem;

  @NonNull
  public final AppCompatTextView currentVersionText;

  @NonNull
  public final AppCompatTextView latestVersionText;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final AppCompatTextView warningText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView footerText;

  @Bindable
  public Boolean mSwitchChecked;

  /**
   * Stores the eleven resolved views; mSwitchChecked is not set here and stays null.
   */
  public AppActivityFirmwareUpgradeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonTitleBarBinding titleBar, LinearLayout contentLayout,
      ProgressBar progressBar, SwitchableSettingItem switchItem,
      AppCompatTextView currentVersionText, AppCompatTextView latestVersionText,
      AppCompatTextView progressText, AppCompatTextView tipText, AppCompatTextView warningText,
      AppCompatTextView actionText, AppCompatTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.switchItem = switchItem;
    this.currentVersionText = currentVersionText;
    this.latestVersionText = latestVersionText;
    this.progressText = progressText;
    this.tipText = tipText;
    this.warningText = warningText;
    this.actionText = actionText;
    this.footerText = footerText;
  }

  /**
   * Left to a subclass; the field above is what the getter reports afterward.
   */
  public abstract void setSwitchChecked(@Nullable Boolean switchChecked);

  @Nullable
  public Boolean getSwitchChecked() {
    // Returns the stored value and may be null, so unboxing callers must check for null first.
    return mSwitchChecked;
  }

  @NonNull
  public static AppActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree with no parent and no attachment.
    return ViewDataBinding.<AppActivityFirmwareUpgradeBinding>inflateInternal(inflater, R.layout.app_activity_firmware_upgrade, null, false, component);
  }

  @NonNull
  public static AppActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false only borrows root's layout parameters.
    return ViewDataBinding.<AppActivityFirmwareUpgradeBinding>inflateInternal(inflater, R.layout.app_activity_firmware_upgrade, root, attachToRoot, component);
  }

  public static AppActivityFirmwareUpgradeBinding bind(@NonNull View view) {
    // Attaches to an inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityFirmwareUpgradeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from app_activity_firmware_upgrade.
    return (AppActivityFirmwareUpgradeBinding)bind(component, view, R.layout.app_activity_firmware_upgrade);
  }
}
