/*
 * Connects ConfigureActivity's fields and click handlers to the views in its layout. The
 * constructor looks up each view by id, assigns it to the matching activity field, and for
 * clickable rows attaches a listener that calls the activity's handler. Clicked views are also
 * kept here, because unbind needs them to detach those listeners. unbind clears the activity
 * fields and the listeners, and it works only once.
 */
package com.zendanor.video.settings.configure;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class ConfigureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ConfigureActivity target;

  /**
   * These references exist only so unbind can remove the listeners later.
   */
  private View sdRlView;
  private View initRlView;
  private View irNightRlView;
  private View flipRlView;
  private View backView;

  public ConfigureActivity_ViewBinding(ConfigureActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigureActivity_ViewBinding(final ConfigureActivity target, View source) {
    this.target = target;

    target.tvFlip = Utils.findRequiredViewAsType(source, R.id.tv_flip_value, "field 'tvFlip'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    View view;
    // The description string names the field and handler and appears in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_rl, "field 'sdRl' and method 'onClickSd'");
    // castView checks that the found view is a RelativeLayout before assigning the field.
    target.sdRl = Utils.castView(view, R.id.velravik_setting_sd_rl, "field 'sdRl'", RelativeLayout.class);
    sdRlView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSd();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_init_rl, "field 'initRl' and method 'onClickInit'");
    target.initRl = Utils.castView(view, R.id.velravik_setting_init_rl, "field 'initRl'", RelativeLayout.class);
    initRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_night_rl, "field 'IRnightRl' and method 'onClickIRnight'");
    target.IRnightRl = Utils.castView(view, R.id.ir_night_rl, "field 'IRnightRl'", RelativeLayout.class);
    irNightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIRnight();
      }
    });
    target.ledRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_rl, "field 'ledRl'", RelativeLayout.class);
    target.ledbtn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_stb, "field 'ledbtn'", Switch.class);
    target.norleZoRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_rl, "field 'norleZoRl'", RelativeLayout.class);
    target.norleZoStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_stb, "field 'norleZoStb'", Switch.class);
    target.tvIRvalue = Utils.findRequiredViewAsType(source, R.id.tv_ir_value, "field 'tvIRvalue'", TextView.class);
    // flip_rl has a click handler but no field, so only the listener is attached.
    view = Utils.findRequiredView(source, R.id.flip_rl, "method 'onClickFlip'");
    flipRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlip();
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
    ConfigureActivity target = this.target;
    // A second call to unbind ends here with an exception instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call hits the check above.
    this.target = null;

    target.tvFlip = null;
    target.titleTv = null;
    target.sdRl = null;
    target.initRl = null;
    target.IRnightRl = null;
    target.ledRl = null;
    target.ledbtn = null;
    target.norleZoRl = null;
    target.norleZoStb = null;
    target.tvIRvalue = null;

    // Removing listeners stops these views from holding the activity or calling its handlers after
    // unbinding.
    sdRlView.setOnClickListener(null);
    sdRlView = null;
    initRlView.setOnClickListener(null);
    initRlView = null;
    irNightRlView.setOnClickListener(null);
    irNightRlView = null;
    flipRlView.setOnClickListener(null);
    flipRlView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
