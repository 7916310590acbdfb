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
 * Binding for the doorbell_dialog_high_power_consume layout: the do-not-remind check box and the two buttons.
 */
public abstract class DoorbellDialogHighPowerConsumeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox cb;

  @NonNull
  public final android.widget.TextView tvIgnore;

  @NonNull
  public final android.widget.TextView tvPositive;

  protected DoorbellDialogHighPowerConsumeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox cb, android.widget.TextView tvIgnore, android.widget.TextView tvPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.tvIgnore = tvIgnore;
    this.tvPositive = tvPositive;
  }

  @NonNull
  public static DoorbellDialogHighPowerConsumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DoorbellDialogHighPowerConsumeBinding>inflateInternal(inflater, R.layout.doorbell_dialog_high_power_consume, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorbellDialogHighPowerConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DoorbellDialogHighPowerConsumeBinding>inflateInternal(inflater, R.layout.doorbell_dialog_high_power_consume, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DoorbellDialogHighPowerConsumeBinding bind(@NonNull View view) {
    return (DoorbellDialogHighPowerConsumeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.doorbell_dialog_high_power_consume);
  }
}
