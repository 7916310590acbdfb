/*
 * Connects AlarmPlanActivity to its layout by looking up the three time and repeat labels by id.
 * It also sets click listeners that call the activity's back, start time, end time, repeat and
 * ensure handlers. DebouncingOnClickListener drops rapid repeat clicks. The clicked views are kept
 * so unbind can remove their listeners and release the activity. unbind works once and throws if
 * called again.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class AlarmPlanActivity_ViewBinding implements Unbinder {
  private AlarmPlanActivity target;

  private View viewBack;

  private View viewStartTime;

  private View viewEndTime;

  private View viewRepeat;

  private View viewEnsure;

  public AlarmPlanActivity_ViewBinding(AlarmPlanActivity target) {
    // Binds against the window's decor view, so setContentView must have run first; the activity
    // calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmPlanActivity_ViewBinding(final AlarmPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in the message.
    target.startTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_start_time_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_end_time_tv, "field 'endTv'", TextView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_start_time_rl, "method 'onClickStartTime'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_end_time_rl, "method 'onClickEndTime'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_repeat_rl, "method 'onClickRepeat'");
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_ensure, "method 'onClickEnsure'");
    viewEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnsure();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmPlanActivity target = this.target;
    // Clearing target first makes any second unbind fail at this check instead of running the
    // teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTv = null;
    target.endTv = null;
    target.repeatTv = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewEnsure.setOnClickListener(null);
    viewEnsure = null;
  }
}
