/*
 * Binds the sleep plan group layout, which holds a switch item, start time, end time and repeat
 * setting items, a detail section and a divider line. Here inflate adds the layout's views
 * straight into the given parent and then binds that parent, so the parent itself becomes the
 * binding's root. bind resolves all six children by ID and throws on the first one that is
 * missing.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class LayoutWidgetSleepPlanGroupViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the caller supplies, not a view
   * created from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout sleepPlanDetailSection;

  @NonNull
  public final NormalSettingItem sleepPlanEndTimeItem;

  @NonNull
  public final View sleepPlanLine;

  @NonNull
  public final NormalSettingItem sleepPlanRepeatItem;

  @NonNull
  public final NormalSettingItem sleepPlanStartTimeItem;

  @NonNull
  public final SwitchableSettingItem sleepPlanSwitchItem;

  public LayoutWidgetSleepPlanGroupViewBinding(@NonNull View rootView,
      @NonNull LinearLayout sleepPlanDetailSection,
      @NonNull NormalSettingItem sleepPlanEndTimeItem, @NonNull View sleepPlanLine,
      @NonNull NormalSettingItem sleepPlanRepeatItem,
      @NonNull NormalSettingItem sleepPlanStartTimeItem,
      @NonNull SwitchableSettingItem sleepPlanSwitchItem) {
    this.rootView = rootView;
    this.sleepPlanDetailSection = sleepPlanDetailSection;
    this.sleepPlanEndTimeItem = sleepPlanEndTimeItem;
    this.sleepPlanLine = sleepPlanLine;
    this.sleepPlanRepeatItem = sleepPlanRepeatItem;
    this.sleepPlanStartTimeItem = sleepPlanStartTimeItem;
    this.sleepPlanSwitchItem = sleepPlanSwitchItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetSleepPlanGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is inflated into it and it is the only view bind can
    // search. A null parent is rejected up front with an exception that names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // kept because the lookups below run against parent.
    inflater.inflate(R.layout.layout_widget_sleep_plan_group_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetSleepPlanGroupViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id changes before each lookup, so when a lookup breaks out, id still refers to the child
    // that was missing.
    missingId: {
      id = R.id.sleep_plan_detail_section;
      LinearLayout sleepPlanDetailSection = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlanDetailSection == null) {
        break missingId;
      }

      id = R.id.sleep_plan_end_time_item;
      NormalSettingItem sleepPlanEndTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlanEndTimeItem == null) {
        break missingId;
      }

      id = R.id.sleep_plan_line;
      View sleepPlanLine = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlanLine == null) {
        break missingId;
      }

      id = R.id.sleep_plan_repeat_item;
      NormalSettingItem sleepPlanRepeatItem = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlanRepeatItem == null) {
        break missingId;
      }

      id = R.id.sleep_plan_start_time_item;
      NormalSettingItem sleepPlanStartTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlanStartTimeItem == null) {
        break missingId;
      }

      id = R.id.sleep_plan_switch_item;
      SwitchableSettingItem sleepPlanSwitchItem = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlanSwitchItem == null) {
        break missingId;
      }

      // No cast is applied: rootView is stored as the View it was passed as, so any container type
      // is accepted.
      return new LayoutWidgetSleepPlanGroupViewBinding(rootView, sleepPlanDetailSection,
          sleepPlanEndTimeItem, sleepPlanLine, sleepPlanRepeatItem, sleepPlanStartTimeItem,
          sleepPlanSwitchItem);
    }
    // Converts the failing ID to its resource name so the exception message shows which child the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
