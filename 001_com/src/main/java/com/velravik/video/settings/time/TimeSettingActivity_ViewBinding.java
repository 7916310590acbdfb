/*
 * Links the views of a TimeSettingActivity to its fields and click handlers, and later undoes that
 * link. The constructor finds each required view under the source view and stores it in the
 * activity's matching field. For clickable views, it installs a DebouncingOnClickListener that
 * calls the matching activity method and keeps the view in a field of this object. unbind clears
 * the activity's fields and detaches every listener. It works only once, because the target is
 * nulled before anything else is cleared.
 */
package com.velravik.video.settings.time;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class TimeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind treats null as a sign that it already ran.
   */
  private TimeSettingActivity target;

  private View view2131362707;

  private View view2131362545;

  private View view2131362563;

  private View view2131362695;

  private View view2131362708;

  private View view2131362697;

  public TimeSettingActivity_ViewBinding(TimeSettingActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    // TimeSettingActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public TimeSettingActivity_ViewBinding(final TimeSettingActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails at bind time, naming the quoted field, if the view is missing or is not a
    // TextView.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_tv, "field 'timeTv'", TextView.class);
    target.zoneTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_zone_tv, "field 'zoneTv'", TextView.class);
    // This row is both a field and a click target. It is looked up once, then cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.velravik_setting_aqi_season_rl, "field 'selectSeasonRl' and method 'onClickSeason'");
    target.selectSeasonRl = Utils.castView(view, R.id.velravik_setting_aqi_season_rl, "field 'selectSeasonRl'", RelativeLayout.class);
    view2131362545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeason();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_device_time_rl, "field 'deviceTimeRl' and method 'onClickDeviceTime'");
    target.deviceTimeRl = Utils.castView(view, R.id.velravik_setting_device_time_rl, "field 'deviceTimeRl'", RelativeLayout.class);
    view2131362563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceTime();
      }
    });
    target.tvSyncDevTime = Utils.findRequiredViewAsType(source, R.id.tv_sync_device_time, "field 'tvSyncDevTime'", TextView.class);
    // Views bound only to methods are not stored in the activity. They are kept here solely so
    // that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131362707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sync_phone_rl, "method 'onClickSync'");
    view2131362695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_ensure, "method 'onClickEnsure'");
    view2131362708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnsure();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_time_zone_rl, "method 'onClickDeviceTimeZone'");
    view2131362697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceTimeZone();
      }
    });
  }

  @Override
  public void unbind() {
    TimeSettingActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.zoneTv = null;
    target.selectSeasonRl = null;
    target.deviceTimeRl = null;
    target.tvSyncDevTime = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    view2131362545.setOnClickListener(null);
    view2131362545 = null;
    view2131362563.setOnClickListener(null);
    view2131362563 = null;
    view2131362707.setOnClickListener(null);
    view2131362707 = null;
    view2131362695.setOnClickListener(null);
    view2131362695 = null;
    view2131362708.setOnClickListener(null);
    view2131362708 = null;
    view2131362697.setOnClickListener(null);
    view2131362697 = null;
  }
}
