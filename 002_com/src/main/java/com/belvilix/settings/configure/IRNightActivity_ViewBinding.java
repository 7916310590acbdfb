/*
 * ButterKnife binding for IRNightActivity. The two-argument constructor fills the six view fields
 * from the layout and installs debouncing click listeners that call the five click handlers, and
 * unbind clears all of them. The one-argument constructor binds against the window's decor view,
 * so it has to run after setContentView. Each view that gets a listener is kept in a field so
 * unbind can detach that listener.
 */
package com.belvilix.settings.configure;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class IRNightActivity_ViewBinding implements Unbinder {
  private IRNightActivity target;

  private View view2131296534;

  private View view2131296746;

  private View view2131296748;

  private View view2131296747;

  private View view2131296522;

  public IRNightActivity_ViewBinding(IRNightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The findRequiredView variants throw when an id is missing or a view has the wrong type, so a
   * layout change shows up here at bind time.
   */
  public IRNightActivity_ViewBinding(final IRNightActivity target, View source) {
    this.target = target;

    View view;
    target.imgOff = Utils.findRequiredViewAsType(source, R.id.img_ir_off_right, "field 'imgOff'", ImageView.class);
    target.imgOn = Utils.findRequiredViewAsType(source, R.id.img_ir_on_right, "field 'imgOn'", ImageView.class);
    target.imgAuto = Utils.findRequiredViewAsType(source, R.id.img_ir_auto_right, "field 'imgAuto'", ImageView.class);
    target.ledbtn = Utils.findRequiredViewAsType(source, R.id.toggle_power_saving_mode, "field 'ledbtn'", Switch.class);
    target.progressLED = Utils.findRequiredViewAsType(source, R.id.progress_toggle_power_saving_mode, "field 'progressLED'", ProgressBar.class);
    // dev_carema_led is both a field and a click target, so it is found once, then cast to
    // TextView and given the listener.
    view = Utils.findRequiredView(source, R.id.dev_carema_led, "field 'txtLedReload' and method 'onClickCaremaLed'");
    target.txtLedReload = Utils.castView(view, R.id.dev_carema_led, "field 'txtLedReload'", TextView.class);
    view2131296534 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // released, which keeps a rapid double tap to one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCaremaLed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_auto_Layout, "method 'onClickAuto'");
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_on_Layout, "method 'onClickOn'");
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_off_Layout, "method 'onClickOff'");
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    IRNightActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOff = null;
    target.imgOn = null;
    target.imgAuto = null;
    target.ledbtn = null;
    target.progressLED = null;
    target.txtLedReload = null;

    // Listeners are removed so these views no longer call into the finished activity.
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
