/*
 * Wires SettingNetworkActivity's views and click handlers in ButterKnife's binding form. The
 * constructor finds each view by id, assigns the activity's fields and sets click listeners that
 * forward to its handler methods. unbind undoes all of this. The clickable views are kept here so
 * their listeners can be removed later.
 */
package com.velravik.video.settings.network;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SettingNetworkActivity_ViewBinding implements Unbinder {
  private SettingNetworkActivity target;

  private View netinfoView;
  private View changeWifiView;
  private View backView;

  public SettingNetworkActivity_ViewBinding(SettingNetworkActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingNetworkActivity_ViewBinding(final SettingNetworkActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a missing view fails here with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.velravik_setting_netinfo_rl, "field 'rlNetinfo' and method 'onClickSetLan'");
    target.rlNetinfo = Utils.castView(view, R.id.velravik_setting_netinfo_rl, "field 'rlNetinfo'", RelativeLayout.class);
    netinfoView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap starts one screen,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetLan();
      }
    });
    target.tvCurWifiName = Utils.findRequiredViewAsType(source, R.id.tv_cur_wifi_name, "field 'tvCurWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_changewifi_rl, "field 'rlChangeWifi' and method 'onClickSetWifi'");
    target.rlChangeWifi = Utils.castView(view, R.id.velravik_setting_changewifi_rl, "field 'rlChangeWifi'", RelativeLayout.class);
    changeWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetWifi();
      }
    });
    // The back button is bound only to its click handler and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickback'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickback();
      }
    });
  }

  @Override
  public void unbind() {
    SettingNetworkActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNetinfo = null;
    target.tvCurWifiName = null;
    target.rlChangeWifi = null;

    netinfoView.setOnClickListener(null);
    netinfoView = null;
    changeWifiView.setOnClickListener(null);
    changeWifiView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
