/*
 * Binds SleepPlanManageActivity's fields and click handlers to its layout, and releases them in
 * unbind. The constructor fills nine view fields on the activity. Four views get debouncing click
 * listeners that forward to onClickRepeat, onClickStartTime, onClickEndTime and onClickBack. Each
 * clickable view is also stored here so unbind can detach its listener after clearing the
 * activity's fields. Every lookup is required, so the layout must contain every id used here, or
 * construction fails with an exception naming the field or method.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;

public class SleepPlanManageActivity_ViewBinding implements Unbinder {
  private SleepPlanManageActivity target;

  private View repeatItemView;

  private View startTimeItemView;

  private View endTimeItemView;

  private View backView;

  public SleepPlanManageActivity_ViewBinding(SleepPlanManageActivity target) {
    // The default root is the window's decor view, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SleepPlanManageActivity_ViewBinding(final SleepPlanManageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    target.sleepPlanManage = Utils.findRequiredViewAsType(source, R.id.sleep_plan_manage, "field 'sleepPlanManage'", LinearLayout.class);
    // mainBody and line are kept as plain View, so no type cast is checked for them.
    target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
    // The switch item gets a field but no click listener here, so its taps are handled elsewhere,
    // if at all.
    target.sleepPlanSwitchItem = Utils.findRequiredViewAsType(source, R.id.sleep_plan_switch_item, "field 'sleepPlanSwitchItem'", SwitchableSettingItem.class);
    target.line = Utils.findRequiredView(source, R.id.sleep_plan_line, "field 'line'");
    // The view is found once, cast for the field and reused for the listener, so the field and the
    // handler always refer to the same item.
    view = Utils.findRequiredView(source, R.id.sleep_plan_repeat_item, "field 'sleepPlanRepeatItem' and method 'onClickRepeat'");
    target.sleepPlanRepeatItem = Utils.castView(view, R.id.sleep_plan_repeat_item, "field 'sleepPlanRepeatItem'", NormalSettingItem.class);
    repeatItemView = view;
    // Debouncing suppresses rapid repeated taps, so a quick double tap on the row does not call
    // onClickRepeat twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_plan_start_time_item, "field 'sleepPlanStartTimeItem' and method 'onClickStartTime'");
    target.sleepPlanStartTimeItem = Utils.castView(view, R.id.sleep_plan_start_time_item, "field 'sleepPlanStartTimeItem'", NormalSettingItem.class);
    startTimeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_plan_end_time_item, "field 'sleepPlanEndTimeItem' and method 'onClickEndTime'");
    target.sleepPlanEndTimeItem = Utils.castView(view, R.id.sleep_plan_end_time_item, "field 'sleepPlanEndTimeItem'", NormalSettingItem.class);
    endTimeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime();
      }
    });
    // A field only, with no listener, looked up in the same required way as the others.
    target.detailSection = Utils.findRequiredViewAsType(source, R.id.sleep_plan_detail_section, "field 'detailSection'", LinearLayout.class);
    // The back arrow has a listener but no activity field, so only this class holds it, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SleepPlanManageActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw rather than repeat the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are cleared on the activity captured from this.target, so the activity must
    // not read them afterwards.
    target.title = null;
    target.sleepPlanManage = null;
    target.mainBody = null;
    target.sleepPlanSwitchItem = null;
    target.line = null;
    target.sleepPlanRepeatItem = null;
    target.sleepPlanStartTimeItem = null;
    target.sleepPlanEndTimeItem = null;
    target.detailSection = null;

    // Each stored clickable view has its listener removed, so later taps no longer reach the
    // activity.
    repeatItemView.setOnClickListener(null);
    repeatItemView = null;
    startTimeItemView.setOnClickListener(null);
    startTimeItemView = null;
    endTimeItemView.setOnClickListener(null);
    endTimeItemView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
