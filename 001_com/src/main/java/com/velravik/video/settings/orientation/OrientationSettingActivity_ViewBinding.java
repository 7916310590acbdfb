/*
 * Connects OrientationSettingActivity to its layout. The constructor finds the required ListView
 * and stores it in powerLv, then wires the back view's clicks to onClickBack through a debouncing
 * listener. unbind reverses both steps and may run only once.
 */
package com.velravik.video.settings.orientation;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class OrientationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it is null once unbound.
   */
  private OrientationSettingActivity target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131362707;

  public OrientationSettingActivity_ViewBinding(OrientationSettingActivity target) {
    // Searches the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public OrientationSettingActivity_ViewBinding(final OrientationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or is not a ListView; the quoted text names the field in that
    // error.
    target.powerLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_power_freq_lv,
        "field 'powerLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131362707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    OrientationSettingActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.powerLv = null;

    view2131362707.setOnClickListener(null);
    view2131362707 = null;
  }
}
