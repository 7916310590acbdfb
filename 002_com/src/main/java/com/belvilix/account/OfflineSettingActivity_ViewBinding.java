/*
 * Binds OfflineSettingActivity to its layout by filling msgTitle, deviceNameRl, deviceName,
 * devicePositionRl and devicePosition. Clicks on the name row, the position row, title back and
 * the delete row go to onClickName, onClickPosition, onClickBack and onClickDelete. Each clickable
 * view is also kept in a field of this class so unbind can detach its listener. unbind nulls the
 * five activity fields and the four held views, and throws on a second call.
 */
package com.belvilix.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class OfflineSettingActivity_ViewBinding implements Unbinder {
  private OfflineSettingActivity target;

  private View view7f090281;

  private View view7f0902b4;

  private View view7f09010a;

  private View view7f09008c;

  public OfflineSettingActivity_ViewBinding(OfflineSettingActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineSettingActivity_ViewBinding(final OfflineSettingActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'msgTitle'", TextView.class);
    // The name row is both a bound field and a click source, so one lookup feeds castView and the
    // listener; the position row below works the same way.
    view = Utils.findRequiredView(source, R.id.name_rl, "field 'deviceNameRl' and method 'onClickName'");
    target.deviceNameRl = Utils.castView(view, R.id.name_rl, "field 'deviceNameRl'", ViewGroup.class);
    view7f090281 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not open two rename dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'deviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.position_rl, "field 'devicePositionRl' and method 'onClickPosition'");
    target.devicePositionRl = Utils.castView(view, R.id.position_rl, "field 'devicePositionRl'", ViewGroup.class);
    view7f0902b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPosition();
      }
    });
    target.devicePosition = Utils.findRequiredViewAsType(source, R.id.tv_position_value, "field 'devicePosition'", TextView.class);
    // The title back and delete rows are bound for clicks only, and the activity has no field for
    // either.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_bind_rl, "method 'onClickDelete'");
    view7f09008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    OfflineSettingActivity target = this.target;
    // The first call clears target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.deviceNameRl = null;
    target.deviceName = null;
    target.devicePositionRl = null;
    target.devicePosition = null;

    // Removing each listener drops the reference that the anonymous listener holds to the
    // activity.
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
  }
}
