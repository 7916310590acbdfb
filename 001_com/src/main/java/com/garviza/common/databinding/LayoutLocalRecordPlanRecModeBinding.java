/*
 * Holds typed references to the views of the layout_local_record_plan_rec_mode layout, so callers
 * reach them without findViewById. The class is abstract: a concrete subclass maps the inflated
 * tree and passes each view into the constructor. The constructor stores each view once in a final
 * field, and several views under two names. The static inflateLayout and bindLayout methods are
 * the entry points. Each overload without a component argument forwards to the deprecated one with
 * DataBindingUtil.getDefaultComponent(), and that one hands the layout id to ViewDataBinding.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class LayoutLocalRecordPlanRecModeBinding extends ViewDataBinding {

  @NonNull
  public final NormalSettingItem exportItem;

  @NonNull
  public final NormalSettingItem qualityItem;

  @NonNull
  public final NormalSettingItem recModeItem;

  @NonNull
  public final NormalSettingItem settingItem;

  @NonNull
  public final SwitchableSettingItem localRecordToggle;

  @NonNull
  public final SwitchableSettingItem recToggle;

  @NonNull
  public final View lineView;

  @NonNull
  public final View qualityLine;

  @NonNull
  public final View recLine;

  @NonNull
  public final View exportLine;

  @NonNull
  public final LinearLayout localRecordRoot;

  /** The same views under the names the record manager screen uses. */
  public final LinearLayout llLocalRecordPlan;
  /**
   * Each alias holds the same reference as its primary field, set in the constructor; exportItem,
   * qualityItem, qualityLine and exportLine have no alias.
   */
  public final NormalSettingItem localRecordRecModeItem, localRecordSettingItem;
  public final SwitchableSettingItem toggleLocalRecord, toggleLocalRecordRec;
  public final View viewLine, viewLineRec;

  public LayoutLocalRecordPlanRecModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout localRecordRoot, NormalSettingItem exportItem,
      NormalSettingItem qualityItem, NormalSettingItem recModeItem,
      NormalSettingItem settingItem, SwitchableSettingItem localRecordToggle,
      SwitchableSettingItem recToggle, View lineView, View qualityLine, View recLine, View exportLine) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
    // the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.localRecordRoot = localRecordRoot;
    this.exportItem = exportItem;
    this.qualityItem = qualityItem;
    this.recModeItem = recModeItem;
    this.settingItem = settingItem;
    this.localRecordToggle = localRecordToggle;
    this.recToggle = recToggle;
    this.lineView = lineView;
    this.qualityLine = qualityLine;
    this.recLine = recLine;
    this.exportLine = exportLine;
    // The alias fields are filled from the same parameters, so a change made through either name,
    // such as setVisibility on recLine or on viewLineRec, affects the same view.
    this.llLocalRecordPlan = localRecordRoot;
    this.localRecordRecModeItem = recModeItem;
    this.localRecordSettingItem = settingItem;
    this.toggleLocalRecord = localRecordToggle;
    this.toggleLocalRecordRec = recToggle;
    this.viewLine = lineView;
    this.viewLineRec = recLine;
  }

  @NonNull
  public static LayoutLocalRecordPlanRecModeBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLocalRecordPlanRecModeBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties the result to layout_local_record_plan_rec_mode, and the generic call
    // casts the binding made for that id to this type; attachToRoot decides whether the new tree
    // is added to root.
    return ViewDataBinding.<LayoutLocalRecordPlanRecModeBinding>inflateInternal(inflater, R.layout.layout_local_record_plan_rec_mode, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLocalRecordPlanRecModeBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLocalRecordPlanRecModeBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and attachToRoot false leaves the tree detached, and the root's
    // layout_ attributes are not applied until a caller adds it to a parent.
    return ViewDataBinding.<LayoutLocalRecordPlanRecModeBinding>inflateInternal(inflater, R.layout.layout_local_record_plan_rec_mode, null, false, component);
  }

  public static LayoutLocalRecordPlanRecModeBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLocalRecordPlanRecModeBinding bindLayout(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of a tree already inflated from
    // layout_local_record_plan_rec_mode.
    return (LayoutLocalRecordPlanRecModeBinding) ViewDataBinding.bind(component, view, R.layout.layout_local_record_plan_rec_mode);
  }
}
