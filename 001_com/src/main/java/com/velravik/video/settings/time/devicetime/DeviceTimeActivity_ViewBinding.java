/*
 * Binds DeviceTimeActivity's date and time text views and connects the back button and the date
 * and time rows to their click handlers. The three clickable views are kept only so that unbind
 * can remove their listeners. unbind clears the two text fields and may be called only once.
 */
package com.velravik.video.settings.time.devicetime;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class DeviceTimeActivity_ViewBinding implements Unbinder {
  private DeviceTimeActivity target;

  private View backView;
  private View dateRlView;
  private View timeRlView;

  public DeviceTimeActivity_ViewBinding(DeviceTimeActivity target) {
    // Looks up views under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTimeActivity_ViewBinding(final DeviceTimeActivity target, View source) {
    this.target = target;

    View view;
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_date_tv, "field 'dateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_time_tv, "field 'timeTv'", TextView.class);
    // This view has no field in the activity, only a handler method, so the lookup only checks
    // that the id exists before the listener is attached.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_device_time_date_rl, "method 'onClickDate'");
    dateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_device_time_time_rl, "method 'onClickTime'");
    timeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTimeActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.timeTv = null;

    backView.setOnClickListener(null);
    backView = null;
    dateRlView.setOnClickListener(null);
    dateRlView = null;
    timeRlView.setOnClickListener(null);
    timeRlView = null;
  }
}
