/*
 * Binds the timed cruise screen's views into a TimingCruiseActivity's fields. Clicks on the back
 * icon, the reload text, the all-ground and preset-point cruise icons and the cruise gap row are
 * routed to the matching activity methods. The title, loading view, guide text, cruise switch, gap
 * time text and layouts are bound without listeners. unbind clears every field and detaches every
 * listener, and it may run only once per instance.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.kyleduo.switchbutton.SwitchButton;

public class TimingCruiseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is nulled by unbind so that a repeated unbind can be rejected.
   */
  private TimingCruiseActivity target;

  /**
   * These views are held only so that unbind can detach their click listeners.
   */
  private View imgBackView;
  private View reloadView;
  private View allGroundCruiseView;
  private View prePointCruiseView;
  private View cruiseGapView;

  /**
   * Uses the window decor view as the lookup root, so the activity's layout must already be
   * inflated.
   */
  public TimingCruiseActivity_ViewBinding(TimingCruiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimingCruiseActivity_ViewBinding(final TimingCruiseActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    // The back icon must exist and be an ImageView; otherwise the lookup throws with the quoted
    // field and method description.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgBack' and method 'onClickBack'");
    target.imgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Each click passes through a debouncing listener, so quick repeated taps reach the activity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The loading view is cast to HMLoadingAnimView; a different view type under this id makes
    // binding fail.
    target.progressBarCruise = Utils.findRequiredViewAsType(source, R.id.progress_cruise, "field 'progressBarCruise'", HMLoadingAnimView.class);
    view = Utils.findRequiredView(source, R.id.reload_cruise, "field 'reloadCruise' and method 'reloadCruiseConfig'");
    target.reloadCruise = Utils.castView(view, R.id.reload_cruise, "field 'reloadCruise'", TextView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadCruiseConfig();
      }
    });
    target.tvGuideType = Utils.findRequiredViewAsType(source, R.id.tv_guide_type, "field 'tvGuideType'", TextView.class);
    // The cruise switch is bound without a listener here.
    target.cruiseSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_cruise, "field 'cruiseSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.img_all_ground_cruise, "field 'imgAllGroundCruise' and method 'allGroundCruise'");
    target.imgAllGroundCruise = Utils.castView(view, R.id.img_all_ground_cruise, "field 'imgAllGroundCruise'", ImageView.class);
    allGroundCruiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allGroundCruise();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pre_point_cruise, "field 'imgPrePointCruise' and method 'prePointCruise'");
    target.imgPrePointCruise = Utils.castView(view, R.id.img_pre_point_cruise, "field 'imgPrePointCruise'", ImageView.class);
    prePointCruiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.prePointCruise();
      }
    });
    // Here the clickable element is the whole gap row, a RelativeLayout, while the time text
    // inside it is bound separately below.
    view = Utils.findRequiredView(source, R.id.cruise_gap_rl, "field 'cruiseGapRl' and method 'selectedCruiseTime'");
    target.cruiseGapRl = Utils.castView(view, R.id.cruise_gap_rl, "field 'cruiseGapRl'", RelativeLayout.class);
    cruiseGapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedCruiseTime();
      }
    });
    target.cruiseGapTime = Utils.findRequiredViewAsType(source, R.id.tv_cruise_gap_time, "field 'cruiseGapTime'", TextView.class);
    target.rlSetCruise = Utils.findRequiredViewAsType(source, R.id.rl_set_cruise, "field 'rlSetCruise'", LinearLayout.class);
    target.timingCruiseMain = Utils.findRequiredViewAsType(source, R.id.timing_cruise_main, "field 'timingCruiseMain'", LinearLayout.class);
    // mainBody is kept as an untyped View.
    target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
  }

  @Override
  public void unbind() {
    TimingCruiseActivity target = this.target;
    // A target that is already null means the bindings were cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen activity fields are set to null before the listeners are removed.
    target.msgTitle = null;
    target.imgBack = null;
    target.progressBarCruise = null;
    target.reloadCruise = null;
    target.tvGuideType = null;
    target.cruiseSwitch = null;
    target.imgAllGroundCruise = null;
    target.imgPrePointCruise = null;
    target.cruiseGapRl = null;
    target.cruiseGapTime = null;
    target.rlSetCruise = null;
    target.timingCruiseMain = null;
    target.mainBody = null;

    // Clearing each listener and then the stored view drops the binding's last hold on the layout.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    allGroundCruiseView.setOnClickListener(null);
    allGroundCruiseView = null;
    prePointCruiseView.setOnClickListener(null);
    prePointCruiseView = null;
    cruiseGapView.setOnClickListener(null);
    cruiseGapView = null;
  }
}
