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
 * Binding for the tamper_alarm_switch_dialog layout: the confirm button.
 */
public abstract class TamperAlarmSwitchDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView ok;

  protected TamperAlarmSwitchDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView ok) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ok = ok;
  }

  @NonNull
  public static TamperAlarmSwitchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TamperAlarmSwitchDialogBinding>inflateInternal(inflater, R.layout.tamper_alarm_switch_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TamperAlarmSwitchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<TamperAlarmSwitchDialogBinding>inflateInternal(inflater, R.layout.tamper_alarm_switch_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TamperAlarmSwitchDialogBinding bind(@NonNull View view) {
    return (TamperAlarmSwitchDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tamper_alarm_switch_dialog);
  }
}
