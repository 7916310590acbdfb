/*
 * Binds the views that SafeGuardPlanActivity's fields need into those fields, and routes clicks on
 * six views to the activity's handlers. It does this through DebouncingOnClickListener, which
 * ignores a repeated click that arrives before the first one has been handled. Binding happens
 * once in the constructor, and unbind reverses it: it nulls the target's view fields and detaches
 * every listener, and it can run only once.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SafeGuardPlanActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it to mark the bindings as cleared.
   */
  private SafeGuardPlanActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. The all-day, custom and
   * back views have no field on the target and are reachable only through these fields.
   */
  private View viewMotion;

  private View viewSound;

  private View viewAllDay;

  private View viewAddPlan;

  private View viewCustom;

  private View viewBack;

  public SafeGuardPlanActivity_ViewBinding(SafeGuardPlanActivity target) {
    // Uses the window's decor view as the root, so the activity must have called setContentView
    // first, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SafeGuardPlanActivity_ViewBinding(SafeGuardPlanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted
    // description names the field in that error.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.toggleNotifyEnable = Utils.findRequiredViewAsType(source, R.id.toggle_notify_enable, "field 'toggleNotifyEnable'", Switch.class);
    target.notifyScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_notify_manange, "field 'notifyScrollView'", ScrollView.class);
    target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_mananger_ll, "field 'notifyLayout'", LinearLayout.class);
    // The view is found once and then cast, because the same view fills a field and also takes the
    // click handler.
    view = Utils.findRequiredView(source, R.id.safeguard_motion_rl, "field 'motionRl' and method 'onClickMotion'");
    target.motionRl = Utils.castView(view, R.id.safeguard_motion_rl, "field 'motionRl'", RelativeLayout.class);
    viewMotion = view;
    // Each listener captures target, so the view keeps a reference to the activity until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.safeguard_sound_rl, "field 'soundRl' and method 'onClickSound'");
    target.soundRl = Utils.castView(view, R.id.safeguard_sound_rl, "field 'soundRl'", RelativeLayout.class);
    viewSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSound();
      }
    });
    target.toggleBodyWarn = Utils.findRequiredViewAsType(source, R.id.toggle_body_warn, "field 'toggleBodyWarn'", Switch.class);
    target.toggleCryWarn = Utils.findRequiredViewAsType(source, R.id.toggle_cry_warn, "field 'toggleCryWarn'", Switch.class);
    target.toggleFaceRecognize = Utils.findRequiredViewAsType(source, R.id.toggle_face_recognize, "field 'toggleFaceRecognize'", Switch.class);
    target.toggleStangerFace = Utils.findRequiredViewAsType(source, R.id.toggle_stanger_face, "field 'toggleStangerFace'", Switch.class);
    target.toggleLogIn = Utils.findRequiredViewAsType(source, R.id.toggle_log_in, "field 'toggleLogIn'", Switch.class);
    target.toggleLogOff = Utils.findRequiredViewAsType(source, R.id.toggle_log_off, "field 'toggleLogOff'", Switch.class);
    target.imgAlldaySelected = Utils.findRequiredViewAsType(source, R.id.img_allday_select, "field 'imgAlldaySelected'", ImageView.class);
    target.imgCustomSelected = Utils.findRequiredViewAsType(source, R.id.img_custom_select, "field 'imgCustomSelected'", ImageView.class);
    target.tvMotion = Utils.findRequiredViewAsType(source, R.id.safeguard_motion_tv, "field 'tvMotion'", TextView.class);
    target.tvSound = Utils.findRequiredViewAsType(source, R.id.safeguard_sound_tv, "field 'tvSound'", TextView.class);
    target.alarmPlanLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_list_lv, "field 'alarmPlanLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_safeguard_time_sustom, "field 'imgAddPlan' and method 'onClickAddPlan'");
    target.imgAddPlan = Utils.castView(view, R.id.add_safeguard_time_sustom, "field 'imgAddPlan'", TextView.class);
    viewAddPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddPlan();
      }
    });
    // Only the click handler is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.safeguard_time_allday_rl, "method 'onClickAllDay'");
    viewAllDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.safeguard_time_custom_rl, "method 'onClickCustom'");
    viewCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCustom();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SafeGuardPlanActivity target = this.target;
    // A second unbind fails rather than silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer points to views after unbinding.
    target.msgTitle = null;
    target.toggleNotifyEnable = null;
    target.notifyScrollView = null;
    target.notifyLayout = null;
    target.motionRl = null;
    target.soundRl = null;
    target.toggleBodyWarn = null;
    target.toggleCryWarn = null;
    target.toggleFaceRecognize = null;
    target.toggleStangerFace = null;
    target.toggleLogIn = null;
    target.toggleLogOff = null;
    target.imgAlldaySelected = null;
    target.imgCustomSelected = null;
    target.tvMotion = null;
    target.tvSound = null;
    target.alarmPlanLv = null;
    target.imgAddPlan = null;

    // Removing the listeners drops the views' references back to the activity through the captured
    // target.
    viewMotion.setOnClickListener(null);
    viewMotion = null;
    viewSound.setOnClickListener(null);
    viewSound = null;
    viewAddPlan.setOnClickListener(null);
    viewAddPlan = null;
    viewAllDay.setOnClickListener(null);
    viewAllDay = null;
    viewCustom.setOnClickListener(null);
    viewCustom = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
