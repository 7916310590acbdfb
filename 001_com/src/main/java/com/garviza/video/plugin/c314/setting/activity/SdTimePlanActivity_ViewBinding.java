/*
 * Binds SdTimePlanActivity's views for a time-span screen: the repeat and plan-time texts, the
 * title, two wheel pickers for start and end, two layout containers and a main body. It also wires
 * three debounced click targets for confirm, close and repeat. Lookups run under the given root
 * and throw if any id is missing. unbind may be called once; it nulls every activity field and
 * detaches the three listeners.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.common.view.WheelView;

public class SdTimePlanActivity_ViewBinding implements Unbinder {
  private SdTimePlanActivity target;

  /**
   * Views that carry listeners are kept here, apart from the activity fields that unbind clears.
   */
  private View ensureView;

  private View closeView;

  private View repeatView;

  public SdTimePlanActivity_ViewBinding(SdTimePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SdTimePlanActivity_ViewBinding(final SdTimePlanActivity target, View source) {
    this.target = target;

    View view;
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_cruise_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    // The title-bar right image is both the imgEnsure field and the confirm button, so one lookup
    // feeds both.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnsure();
      }
    });
    // The title-bar left image is bound as imgClose, but its click goes to onClickBack.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgClose' and method 'onClickBack'");
    target.imgClose = Utils.castView(view, R.id.img_titlebar_left, "field 'imgClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // Both wheels must be WheelView instances; findRequiredViewAsType throws if the view under
    // this id has another type.
    target.wheelCruiseFrom = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_from, "field 'wheelCruiseFrom'", WheelView.class);
    target.wheelCruiseTo = Utils.findRequiredViewAsType(source, R.id.wheel_selected_cruise_to, "field 'wheelCruiseTo'", WheelView.class);
    target.planTimeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_cruise_plan_time_tv, "field 'planTimeTv'", TextView.class);
    target.wheelRL = Utils.findRequiredViewAsType(source, R.id.wheel_rl, "field 'wheelRL'", LinearLayout.class);
    target.timePlanRl = Utils.findRequiredViewAsType(source, R.id.time_plan_rl, "field 'timePlanRl'", LinearLayout.class);
    target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
    // Clicks are taken on the repeat row container, not on repeatTv inside it, so the whole row
    // responds.
    view = Utils.findRequiredView(source, R.id.velravik_setting_cruise_plan_repeat_rl, "method 'onClickRepeat'");
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRepeat();
      }
    });
  }

  @Override
  public void unbind() {
    SdTimePlanActivity target = this.target;
    // Nulling target before anything else makes a second unbind throw rather than act on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatTv = null;
    target.imgEnsure = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.wheelCruiseFrom = null;
    target.wheelCruiseTo = null;
    target.planTimeTv = null;
    target.wheelRL = null;
    target.timePlanRl = null;
    target.mainBody = null;

    ensureView.setOnClickListener(null);
    ensureView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
  }
}
