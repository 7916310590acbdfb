package com.garviza.video.plugin.db001.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.db001.R;

/**
 * Binding for the doorbell_dialog_auto_upgrade layout: the tip, the auto-upgrade check box and the two buttons.
 */
public abstract class DoorbellDialogAutoUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox cb;

  @NonNull
  public final android.widget.TextView tvAutoUpgradeTip;

  @NonNull
  public final android.widget.TextView tvIgnore;

  @NonNull
  public final android.widget.TextView tvPositive;

  protected DoorbellDialogAutoUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox cb, android.widget.TextView tvAutoUpgradeTip, android.widget.TextView tvIgnore, android.widget.TextView tvPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.tvAutoUpgradeTip = tvAutoUpgradeTip;
    this.tvIgnore = tvIgnore;
    this.tvPositive = tvPositive;
  }

  @NonNull
  public static DoorbellDialogAutoUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DoorbellDialogAutoUpgradeBinding>inflateInternal(inflater, R.layout.doorbell_dialog_auto_upgrade, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorbellDialogAutoUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DoorbellDialogAutoUpgradeBinding>inflateInternal(inflater, R.layout.doorbell_dialog_auto_upgrade, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DoorbellDialogAutoUpgradeBinding bind(@NonNull View view) {
    return (DoorbellDialogAutoUpgradeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.doorbell_dialog_auto_upgrade);
  }
}
