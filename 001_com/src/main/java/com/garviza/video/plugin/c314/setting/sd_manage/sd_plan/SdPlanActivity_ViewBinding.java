/*
 * Binds SdPlanActivity to its layout. Each annotated field is looked up by id and assigned, and
 * each clickable row and title button gets a listener that calls the matching activity handler.
 * The activity's ButterKnife.bind call creates it with the window's decor view as root. unbind
 * reverses this by clearing the activity's view fields and every listener, and it may run only
 * once.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SdPlanActivity_ViewBinding implements Unbinder {
  private SdPlanActivity target;

  private View ensureView;

  private View startTimeView;

  private View endTimeView;

  private View repeatView;

  private View backView;

  public SdPlanActivity_ViewBinding(SdPlanActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SdPlanActivity_ViewBinding(final SdPlanActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails with an exception naming the field, so layout
    // mismatches surface at bind time.
    target.startTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_start_time_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_end_time_tv, "field 'endTv'", TextView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    // The confirm icon is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    ensureView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables, so a quick double tap
    // runs onClickEnsure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsure();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_start_time_rl, "method 'onClickStartTime'");
    startTimeView = view;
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
    SdPlanActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTv = null;
    target.endTv = null;
    target.repeatTv = null;
    target.imgEnsure = null;
    target.tvTitle = null;

    // Removing the listeners drops the references from the views back to the activity.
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
