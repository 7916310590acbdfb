/*
 * Binds LockHomeTimingActivity's views and click handlers. It finds each id in a source view,
 * assigns the activity's fields, and attaches debouncing click listeners that call the matching
 * handler methods; unbind clears the same fields and listeners. The one-argument constructor
 * searches the window's decor view, so the content view must already be set, as onCreate does
 * before ButterKnife.bind. Each clickable view is kept in its own field so unbind can detach its
 * listener.
 */
package com.garviza.video.plugin.c314.setting.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class LockHomeTimingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind then throws
   * IllegalStateException.
   */
  private LockHomeTimingActivity target;

  private View backView;

  private View customLayoutView;

  private View allDayView;

  private View dayTimeView;

  private View nightView;

  private View customTimerView;

  public LockHomeTimingActivity_ViewBinding(LockHomeTimingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockHomeTimingActivity_ViewBinding(final LockHomeTimingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type;
    // the description string names the field in that error.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    // img_titlebar_left is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgBack' and method 'onClickBack'");
    target.imgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'imgBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run a
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.imgAll = Utils.findRequiredViewAsType(source, R.id.img_all, "field 'imgAll'", ImageView.class);
    target.img8_18 = Utils.findRequiredViewAsType(source, R.id.img_8_18, "field 'img8_18'", ImageView.class);
    target.img20_6 = Utils.findRequiredViewAsType(source, R.id.img_20_6, "field 'img20_6'", ImageView.class);
    target.imgCustom = Utils.findRequiredViewAsType(source, R.id.custom_timer_iv, "field 'imgCustom'", ImageView.class);
    // cruise_gap_rl backs customRl and onPlanTimer; when the activity disables customRl, this
    // listener stops receiving clicks.
    view = Utils.findRequiredView(source, R.id.cruise_gap_rl, "field 'customRl' and method 'onPlanTimer'");
    target.customRl = Utils.castView(view, R.id.cruise_gap_rl, "field 'customRl'", RelativeLayout.class);
    customLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanTimer();
      }
    });
    // The three preset rows and the custom option row are bound only for clicks and have no
    // activity field.
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onAll'");
    allDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_8_18, "method 'onDayTime'");
    dayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_20_6, "method 'onNight'");
    nightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNight();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_timer_rl, "method 'onCustomPlanTimer'");
    customTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomPlanTimer();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the check and the clearing use the
    // same instance.
    LockHomeTimingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.imgBack = null;
    target.imgAll = null;
    target.img8_18 = null;
    target.img20_6 = null;
    target.imgCustom = null;
    target.customRl = null;

    // Removing each listener drops the views' references to the activity through the anonymous
    // listeners.
    backView.setOnClickListener(null);
    backView = null;
    customLayoutView.setOnClickListener(null);
    customLayoutView = null;
    allDayView.setOnClickListener(null);
    allDayView = null;
    dayTimeView.setOnClickListener(null);
    dayTimeView = null;
    nightView.setOnClickListener(null);
    nightView = null;
    customTimerView.setOnClickListener(null);
    customTimerView = null;
  }
}
