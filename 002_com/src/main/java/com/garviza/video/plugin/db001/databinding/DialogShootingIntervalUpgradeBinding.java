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
 * Binding for the dialog_shooting_interval_upgrade layout: the interval choices and the confirm button.
 */
public abstract class DialogShootingIntervalUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnOk;

  @NonNull
  public final android.widget.RadioGroup radioGroup;

  @NonNull
  public final android.widget.RadioButton rb20s;

  protected DialogShootingIntervalUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnOk, android.widget.RadioGroup radioGroup, android.widget.RadioButton rb20s) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.radioGroup = radioGroup;
    this.rb20s = rb20s;
  }

  @NonNull
  public static DialogShootingIntervalUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogShootingIntervalUpgradeBinding>inflateInternal(inflater, R.layout.dialog_shooting_interval_upgrade, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShootingIntervalUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogShootingIntervalUpgradeBinding>inflateInternal(inflater, R.layout.dialog_shooting_interval_upgrade, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogShootingIntervalUpgradeBinding bind(@NonNull View view) {
    return (DialogShootingIntervalUpgradeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_shooting_interval_upgrade);
  }
}
