/*
 * Binds ConfigureActivity's annotated view fields and click handlers, and releases them again. The
 * constructor finds each view by id under a root view and stores it in the activity's
 * package-visible field. Each clickable view gets a debouncing listener that calls the matching
 * activity method, and is also kept here so unbind can detach it. unbind clears the target
 * reference, every bound field and every listener, and throws if the bindings were already
 * cleared.
 */
package com.velravik.video.settings.configure;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.galvotra.toggle.SmoothToggleButton;

public class ConfigureActivity_ViewBinding implements Unbinder {
  private ConfigureActivity target;

  private View netClick;
  private View timeClick;
  private View powerClick;
  private View sdClick;
  private View initClick;
  private View diskClick;
  private View irNightClick;
  private View safePlanClick;
  private View backClick;

  public ConfigureActivity_ViewBinding(ConfigureActivity target) {
    // Uses the window's decor view as the root, so every id must be inside the activity's own
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigureActivity_ViewBinding(final ConfigureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type; the quoted text
    // names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
    // Rows with both a field and a click are found once, cast to the field type, stored for
    // unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.velravik_setting_net_rl, "field 'netRl' and method 'onClickNet'");
    target.netRl = Utils.castView(view, R.id.velravik_setting_net_rl, "field 'netRl'", RelativeLayout.class);
    netClick = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so one quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNet();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_time_rl, "field 'timeRl' and method 'onClickTime'");
    target.timeRl = Utils.castView(view, R.id.velravik_setting_time_rl, "field 'timeRl'", RelativeLayout.class);
    timeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_power_rl, "field 'powerRl' and method 'onClickPower'");
    target.powerRl = Utils.castView(view, R.id.velravik_setting_power_rl, "field 'powerRl'", RelativeLayout.class);
    powerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPower();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_rl, "field 'sdRl' and method 'onClickSd'");
    target.sdRl = Utils.castView(view, R.id.velravik_setting_sd_rl, "field 'sdRl'", RelativeLayout.class);
    sdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSd();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_init_rl, "field 'initRl' and method 'onClickInit'");
    target.initRl = Utils.castView(view, R.id.velravik_setting_init_rl, "field 'initRl'", RelativeLayout.class);
    initClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInit();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_disk_rl, "field 'diskRl' and method 'onClickDisk'");
    target.diskRl = Utils.castView(view, R.id.velravik_setting_disk_rl, "field 'diskRl'", RelativeLayout.class);
    diskClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDisk();
      }
    });
    // The LED row, LED toggle and IR value text have no click binding here; the toggle's listener
    // is set in the activity's onCreate.
    target.ledRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_rl, "field 'ledRl'", RelativeLayout.class);
    target.ledbtn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_stb, "field 'ledbtn'", SmoothToggleButton.class);
    target.tvIRvalue = Utils.findRequiredViewAsType(source, R.id.tv_ir_value, "field 'tvIRvalue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ir_night_rl, "field 'IRnightRl' and method 'onClickIRnight'");
    target.IRnightRl = Utils.castView(view, R.id.ir_night_rl, "field 'IRnightRl'", RelativeLayout.class);
    irNightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIRnight();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_safeguard_plan_rl, "field 'safePlanRl' and method 'onClickPlan'");
    target.safePlanRl = Utils.castView(view, R.id.velravik_setting_safeguard_plan_rl, "field 'safePlanRl'", RelativeLayout.class);
    safePlanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlan();
      }
    });
    // The back button has no field in the activity; it is bound only for its click and kept here
    // so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigureActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, so it holds no views after unbinding.
    target.titleTv = null;
    target.netRl = null;
    target.timeRl = null;
    target.powerRl = null;
    target.sdRl = null;
    target.initRl = null;
    target.diskRl = null;
    target.ledRl = null;
    target.ledbtn = null;
    target.tvIRvalue = null;
    target.IRnightRl = null;
    target.safePlanRl = null;

    // Removing each listener stops the views from calling back into the activity after unbinding.
    netClick.setOnClickListener(null);
    netClick = null;
    timeClick.setOnClickListener(null);
    timeClick = null;
    powerClick.setOnClickListener(null);
    powerClick = null;
    sdClick.setOnClickListener(null);
    sdClick = null;
    initClick.setOnClickListener(null);
    initClick = null;
    diskClick.setOnClickListener(null);
    diskClick = null;
    irNightClick.setOnClickListener(null);
    irNightClick = null;
    safePlanClick.setOnClickListener(null);
    safePlanClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
