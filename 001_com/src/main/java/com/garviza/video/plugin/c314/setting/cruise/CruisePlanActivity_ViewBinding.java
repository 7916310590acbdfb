/*
 * Binds the cruise plan screen's views into a CruisePlanActivity's fields. Clicks on the confirm
 * icon, the back icon and the repeat, start-time, end-time and interval rows are routed to the
 * matching activity methods. The constructor looks up every view by id and fails if any view is
 * missing or of the wrong type. It keeps the clickable views so that unbind can later detach their
 * listeners and clear the activity's references. Each instance can be unbound only once.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class CruisePlanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CruisePlanActivity target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners.
   */
  private View imgEnsureView;
  private View imgCloseView;
  private View repeatItemView;
  private View startTimeItemView;
  private View endTimeItemView;
  private View intervalItemView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set or the
   * required lookups fail.
   */
  public CruisePlanActivity_ViewBinding(CruisePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CruisePlanActivity_ViewBinding(final CruisePlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is not in the layout; castView
    // then checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEnsure' and method 'onClickEnsure'");
    target.imgEnsure = Utils.castView(view, R.id.img_title_right, "field 'imgEnsure'", ImageView.class);
    imgEnsureView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnsure();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgClose' and method 'onClickBack'");
    target.imgClose = Utils.castView(view, R.id.img_titlebar_left, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The title needs no listener, so it is looked up and type-checked in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_cruise_plan_repeat_item, "field 'repeatItem' and method 'onClickRepeat'");
    target.repeatItem = Utils.castView(view, R.id.setting_cruise_plan_repeat_item, "field 'repeatItem'", NormalSettingItem.class);
    repeatItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cruise_plan_start_time_item, "field 'startTimeItem' and method 'onClickStartTime'");
    target.startTimeItem = Utils.castView(view, R.id.setting_cruise_plan_start_time_item, "field 'startTimeItem'", NormalSettingItem.class);
    startTimeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cruise_plan_end_time_item, "field 'endTimeItem' and method 'onClickEndTime'");
    target.endTimeItem = Utils.castView(view, R.id.setting_cruise_plan_end_time_item, "field 'endTimeItem'", NormalSettingItem.class);
    endTimeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndTime();
      }
    });
    // The interval row's clicks go to selectedCruiseGap, which does not follow the onClick naming
    // of the other handlers.
    view = Utils.findRequiredView(source, R.id.setting_cruise_plan_interval_item, "field 'intervalItem' and method 'selectedCruiseGap'");
    target.intervalItem = Utils.castView(view, R.id.setting_cruise_plan_interval_item, "field 'intervalItem'", NormalSettingItem.class);
    intervalItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedCruiseGap();
      }
    });
    target.cruisePlanMain = Utils.findRequiredViewAsType(source, R.id.cruise_plan_main, "field 'cruisePlanMain'", LinearLayout.class);
    // mainBody is bound as a plain View, so no type check is made.
    target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
  }

  @Override
  public void unbind() {
    CruisePlanActivity target = this.target;
    // A second call fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, so the activity no longer holds any bound view
    // after unbinding.
    target.imgEnsure = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.repeatItem = null;
    target.startTimeItem = null;
    target.endTimeItem = null;
    target.intervalItem = null;
    target.cruisePlanMain = null;
    target.mainBody = null;

    // Listeners are removed so that these views no longer reach the activity through their click
    // handlers.
    imgEnsureView.setOnClickListener(null);
    imgEnsureView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    repeatItemView.setOnClickListener(null);
    repeatItemView = null;
    startTimeItemView.setOnClickListener(null);
    startTimeItemView = null;
    endTimeItemView.setOnClickListener(null);
    endTimeItemView = null;
    intervalItemView.setOnClickListener(null);
    intervalItemView = null;
  }
}
