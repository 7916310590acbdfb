/*
 * Connects DefenceTaskActivity to its layout: the constructor finds the start, end and repeat
 * labels and assigns them to the activity's fields, then attaches click listeners to five views
 * that call the activity's handlers. Each lookup is required and fails when the id is absent from
 * the layout. unbind reverses all of this once, clearing the fields and removing the listeners.
 */
package com.velravik.video.settings.hubdefence.defencetask;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class DefenceTaskActivity_ViewBinding implements Unbinder {
  private DefenceTaskActivity target;

  private View startTimeView;

  private View endTimeView;

  private View repeatView;

  private View ensureView;

  private View backView;

  public DefenceTaskActivity_ViewBinding(DefenceTaskActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DefenceTaskActivity_ViewBinding(final DefenceTaskActivity target, View source) {
    this.target = target;

    View view;
    target.startTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_start_time_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_end_time_tv, "field 'endTv'", TextView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_start_time_rl, "method 'onClickStartTime'");
    // Each clickable view is kept in a field so unbind can later remove its listener.
    startTimeView = view;
    // DebouncingOnClickListener drops clicks that come right after another, so a quick double tap
    // fires a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_end_time_rl, "method 'onClickEndTime'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_repeat_rl, "method 'onClickRepeat'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_manage_ensure_iv, "method 'onClickEnsure'");
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsure();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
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
    DefenceTaskActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTv = null;
    target.endTv = null;
    target.repeatTv = null;

    // Clearing the listeners drops their captured references to the activity.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
