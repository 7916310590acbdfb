/*
 * Connects SettingNetworkActivity's annotated fields and click handlers to views in the layout.
 * The constructor looks up each view by id, stores it in the activity's field and attaches
 * debounced click listeners that call onClickSetLan and onClickback. unbind reverses this, and it
 * may be called only once.
 */
package com.belvilix.settings.network;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class SettingNetworkActivity_ViewBinding implements Unbinder {
  private SettingNetworkActivity target;

  private View netinfoRlView;
  private View titleBackView;

  public SettingNetworkActivity_ViewBinding(SettingNetworkActivity target) {
    // Uses the window decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingNetworkActivity_ViewBinding(final SettingNetworkActivity target, View source) {
    this.target = target;

    View view;
    // The netinfo row is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.velravik_setting_netinfo_rl, "field 'rlNetinfo' and method 'onClickSetLan'");
    target.rlNetinfo = Utils.castView(view, R.id.velravik_setting_netinfo_rl, "field 'rlNetinfo'", RelativeLayout.class);
    netinfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSetLan();
      }
    });
    target.tvCurWifiName = Utils.findRequiredViewAsType(source, R.id.tv_cur_wifi_name, "field 'tvCurWifiName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickback'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickback();
      }
    });
  }

  @Override
  public void unbind() {
    SettingNetworkActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNetinfo = null;
    target.tvCurWifiName = null;
    target.title = null;

    // Removes the listeners, so the views no longer reach the activity through them.
    netinfoRlView.setOnClickListener(null);
    netinfoRlView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
