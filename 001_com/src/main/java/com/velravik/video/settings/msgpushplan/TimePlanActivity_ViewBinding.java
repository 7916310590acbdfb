/*
 * Connects TimePlanActivity to its layout. The constructor looks up the three TextViews and three
 * clickable rows by id under source, which defaults to the window's decor view. It assigns the
 * text fields and routes each row's clicks to onClickStartTime, onClickEndTime or onClickRepeat.
 * unbind undoes all of this once.
 */
package com.velravik.video.settings.msgpushplan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class TimePlanActivity_ViewBinding implements Unbinder {
  private TimePlanActivity target;

  private View startTimeRlView;
  private View endTimeRlView;
  private View repeatRlView;

  public TimePlanActivity_ViewBinding(TimePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimePlanActivity_ViewBinding(final TimePlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted string
    // names the field in that error.
    target.startTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_start_time_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_end_time_tv, "field 'endTv'", TextView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_start_time_rl, "method 'onClickStartTime'");
    startTimeRlView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_end_time_rl, "method 'onClickEndTime'");
    endTimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_repeat_rl, "method 'onClickRepeat'");
    repeatRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeat();
      }
    });
  }

  @Override
  public void unbind() {
    TimePlanActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTv = null;
    target.endTv = null;
    target.repeatTv = null;

    // Clearing the listeners drops the views' references to the activity through the click
    // callbacks.
    startTimeRlView.setOnClickListener(null);
    startTimeRlView = null;
    endTimeRlView.setOnClickListener(null);
    endTimeRlView = null;
    repeatRlView.setOnClickListener(null);
    repeatRlView = null;
  }
}
