/*
 * Connects SdPlanActivity to its layout and undoes that connection again. The constructor finds
 * the start, end and repeat text views, the title text and the confirm image, and stores them in
 * the activity's fields. It also gives five views click listeners that call the activity's
 * onClickEnsure, onClickStartTime, onClickEndTime, onClickRepeat and onClickBack handlers. Each
 * clickable view is kept in a field so that unbind can remove its listener later. unbind works
 * only once, because a second call throws IllegalStateException.
 */
package com.zendanor.video.settings.sd_manage.sd_plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SdPlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private SdPlanActivity target;

  private View ensureView;

  private View startTimeView;

  private View endTimeView;

  private View repeatView;

  private View backView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public SdPlanActivity_ViewBinding(SdPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SdPlanActivity_ViewBinding(final SdPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.startTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_start_time_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_end_time_tv, "field 'endTv'", TextView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    ensureView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnsure();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_start_time_rl, "method 'onClickStartTime'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_end_time_rl, "method 'onClickEndTime'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_repeat_rl, "method 'onClickRepeat'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SdPlanActivity target = this.target;
    // The check comes before any clearing, so a second call fails before it touches the null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTv = null;
    target.endTv = null;
    target.repeatTv = null;
    target.imgEnsure = null;
    target.tvTitle = null;

    // Listeners are removed before the views are dropped, so a released view no longer holds a
    // reference back to the activity.
    ensureView.setOnClickListener(null);
    ensureView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
