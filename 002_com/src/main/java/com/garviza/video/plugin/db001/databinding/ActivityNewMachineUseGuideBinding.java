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
 * Binding for the activity_new_machine_use_guide layout: the three record mode rows with their check marks, the tamper alarm switch and the next button.
 */
public abstract class ActivityNewMachineUseGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgIr1OnRight;

  @NonNull
  public final android.widget.ImageView imgIr2OnRight;

  @NonNull
  public final android.widget.ImageView imgIr3OnRight;

  @NonNull
  public final android.widget.RelativeLayout rl1;

  @NonNull
  public final android.widget.RelativeLayout rl2;

  @NonNull
  public final android.widget.RelativeLayout rl3;

  @NonNull
  public final android.widget.Switch toggle;

  @NonNull
  public final android.widget.TextView tvRebind;

  protected ActivityNewMachineUseGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imgIr1OnRight, android.widget.ImageView imgIr2OnRight, android.widget.ImageView imgIr3OnRight, android.widget.RelativeLayout rl1, android.widget.RelativeLayout rl2, android.widget.RelativeLayout rl3, android.widget.Switch toggle, android.widget.TextView tvRebind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIr1OnRight = imgIr1OnRight;
    this.imgIr2OnRight = imgIr2OnRight;
    this.imgIr3OnRight = imgIr3OnRight;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.toggle = toggle;
    this.tvRebind = tvRebind;
  }

  @NonNull
  public static ActivityNewMachineUseGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityNewMachineUseGuideBinding>inflateInternal(inflater, R.layout.activity_new_machine_use_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewMachineUseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityNewMachineUseGuideBinding>inflateInternal(inflater, R.layout.activity_new_machine_use_guide, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityNewMachineUseGuideBinding bind(@NonNull View view) {
    return (ActivityNewMachineUseGuideBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_new_machine_use_guide);
  }
}
