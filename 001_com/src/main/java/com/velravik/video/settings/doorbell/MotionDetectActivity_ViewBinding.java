/*
 * Connects MotionDetectActivity's annotated fields and click methods to the views in its layout,
 * and releases them again. The constructor looks each view up by id and casts it into the matching
 * activity field. For clickable views it also keeps its own reference and installs a listener that
 * calls the activity's handler; unbind undoes both. The lookups go through the given root view, so
 * the activity's content view must already be set, and unbind works only once.
 */
package com.velravik.video.settings.doorbell;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;
import com.galvotra.toggle.SmoothToggleButton;

public class MotionDetectActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MotionDetectActivity target;

  /**
   * Each of these twelve fields holds one clickable view so unbind can remove its listener. They
   * are the title back icon, the sensitivity row, the seven weekday buttons, the save button and
   * the two time rows.
   */
  private View view2131363987;

  private View view2131363982;

  private View view2131362189;

  private View view2131362193;

  private View view2131362194;

  private View view2131362192;

  private View view2131362188;

  private View view2131362190;

  private View view2131362191;

  private View view2131363992;

  private View view2131363984;

  private View view2131363978;

  /**
   * Uses the window's decor view as root, so the whole activity view hierarchy is searched.
   */
  public MotionDetectActivity_ViewBinding(MotionDetectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MotionDetectActivity_ViewBinding(final MotionDetectActivity target, View source) {
    this.target = target;

    View view;
    // When the id is not found, findRequiredView fails with an error that uses the description
    // text to name the field or method.
    target.mParent = Utils.findRequiredView(source, R.id.activity_motion_detect, "field 'mParent'");
    view = Utils.findRequiredView(source, R.id.motion_detect_title_back, "field 'titleBack' and method 'onClickTitleBack'");
    // castView checks that the found view has the field's type before it is assigned.
    target.titleBack = Utils.castView(view, R.id.motion_detect_title_back, "field 'titleBack'", ClickImageView.class);
    view2131363987 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTitleBack();
      }
    });
    // Views without a click method are only looked up and cast; no reference is kept here for
    // unbind.
    target.detectStb = Utils.findRequiredViewAsType(source, R.id.motion_detect_mode_stb, "field 'detectStb'", SmoothToggleButton.class);
    view = Utils.findRequiredView(source, R.id.motion_detect_sensitivity_rl, "field 'sensitivityRl' and method 'onClickSensitivity'");
    target.sensitivityRl = Utils.castView(view, R.id.motion_detect_sensitivity_rl, "field 'sensitivityRl'", RelativeLayout.class);
    view2131363982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSensitivity();
      }
    });
    target.detectTimeRl = Utils.findRequiredViewAsType(source, R.id.motion_detect_time_rl, "field 'detectTimeRl'", RelativeLayout.class);
    target.detectPlanRl = Utils.findRequiredViewAsType(source, R.id.motion_detect_plan_rl, "field 'detectPlanRl'", LinearLayout.class);
    target.motionTimeStb = Utils.findRequiredViewAsType(source, R.id.motion_detect_time_stb, "field 'motionTimeStb'", SmoothToggleButton.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.motion_detect_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_motion_detect_end_time, "field 'tvEndTime'", TextView.class);
    // Weekday buttons are bound Sunday first, then Monday to Saturday, and each forwards to its
    // own day handler.
    view = Utils.findRequiredView(source, R.id.btn_motion_sun, "field 'btnSun' and method 'onClicksunday'");
    target.btnSun = Utils.castView(view, R.id.btn_motion_sun, "field 'btnSun'", Button.class);
    view2131362191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicksunday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_mon, "field 'btnMon' and method 'onClickMonday'");
    target.btnMon = Utils.castView(view, R.id.btn_motion_mon, "field 'btnMon'", Button.class);
    view2131362189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMonday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_tue, "field 'btnTue' and method 'onClickTuesday'");
    target.btnTue = Utils.castView(view, R.id.btn_motion_tue, "field 'btnTue'", Button.class);
    view2131362193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTuesday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_wed, "field 'btnWed' and method 'onClickWedndday'");
    target.btnWed = Utils.castView(view, R.id.btn_motion_wed, "field 'btnWed'", Button.class);
    view2131362194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickWedndday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_thu, "field 'btnThu' and method 'onClickThursday'");
    target.btnThu = Utils.castView(view, R.id.btn_motion_thu, "field 'btnThu'", Button.class);
    view2131362192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickThursday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_fri, "field 'btnFri' and method 'onClickFriday'");
    target.btnFri = Utils.castView(view, R.id.btn_motion_fri, "field 'btnFri'", Button.class);
    view2131362188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFriday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_motion_sat, "field 'btnSat' and method 'onClickSaturday'");
    target.btnSat = Utils.castView(view, R.id.btn_motion_sat, "field 'btnSat'", Button.class);
    view2131362190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSaturday();
      }
    });
    // The save button has no activity field, so only its listener is installed, and view2131363992
    // keeps the view for unbind.
    view = Utils.findRequiredView(source, R.id.motion_title_save, "method 'onClickSave'");
    view2131363992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSave();
      }
    });
    // The two time rows likewise get only listeners, which open the time picker for the start or
    // the end time.
    view = Utils.findRequiredView(source, R.id.motion_detect_start_time_rl, "method 'OnClickStartTime'");
    view2131363984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.motion_detect_end_time_rl, "method 'OnClickEndTime'");
    view2131363978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickEndTime();
      }
    });
  }

  /**
   * Must be called once, after the activity no longer needs its views.
   */
  @Override
  public void unbind() {
    MotionDetectActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.mParent = null;
    target.titleBack = null;
    target.detectStb = null;
    target.sensitivityRl = null;
    target.detectTimeRl = null;
    target.detectPlanRl = null;
    target.motionTimeStb = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnSun = null;
    target.btnMon = null;
    target.btnTue = null;
    target.btnWed = null;
    target.btnThu = null;
    target.btnFri = null;
    target.btnSat = null;

    // Removing each listener drops the views' references to the listener and, through it, to the
    // activity.
    view2131363987.setOnClickListener(null);
    view2131363987 = null;
    view2131363982.setOnClickListener(null);
    view2131363982 = null;
    view2131362191.setOnClickListener(null);
    view2131362191 = null;
    view2131362189.setOnClickListener(null);
    view2131362189 = null;
    view2131362193.setOnClickListener(null);
    view2131362193 = null;
    view2131362194.setOnClickListener(null);
    view2131362194 = null;
    view2131362192.setOnClickListener(null);
    view2131362192 = null;
    view2131362188.setOnClickListener(null);
    view2131362188 = null;
    view2131362190.setOnClickListener(null);
    view2131362190 = null;
    view2131363992.setOnClickListener(null);
    view2131363992 = null;
    view2131363984.setOnClickListener(null);
    view2131363984 = null;
    view2131363978.setOnClickListener(null);
    view2131363978 = null;
  }
}
