/*
 * Connects a NetInfoActivity to its layout. Each widget is looked up by resource id and stored in
 * the activity's matching field. Debounced click listeners forward taps on the five reload buttons
 * and the title-bar back icon to the activity's handler methods. The binding keeps the target and
 * each clickable view so that unbind can later null the activity's fields and detach every
 * listener. Construction needs the activity's content already in place, since every lookup is
 * required and fails when an id is absent; unbind may run only once.
 */
package com.garviza.video.plugin.c314.setting.net;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public class NetInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private NetInfoActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View ipReloadView;

  private View wifiNameReloadView;

  private View wifiQualityReloadView;

  private View rssiReloadView;

  private View bssidReloadView;

  private View backView;

  /**
   * Searches from the window's decor view, so any view in the activity's window can be found.
   */
  public NetInfoActivity_ViewBinding(NetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses the findRequired helpers, which throw when the id is absent or the view has
   * the wrong type; the quoted text names the field or method in that error message.
   */
  public NetInfoActivity_ViewBinding(final NetInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into its field, saved for unbind,
    // and given its listener.
    View view;
    target.ipddressBar = Utils.findRequiredViewAsType(source, R.id.ip_progress, "field 'ipddressBar'", HMLoadingAnimView.class);
    view = Utils.findRequiredView(source, R.id.ip_reload, "field 'ipddressReload' and method 'onClickIpReload'");
    target.ipddressReload = Utils.castView(view, R.id.ip_reload, "field 'ipddressReload'", TextView.class);
    ipReloadView = view;
    // The debouncing listener ignores a click that comes too soon after the previous accepted
    // click, so a quick double tap triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIpReload();
      }
    });
    target.ipTv = Utils.findRequiredViewAsType(source, R.id.ip_tv, "field 'ipTv'", TextView.class);
    target.wifiBar = Utils.findRequiredViewAsType(source, R.id.wifi_name_progress, "field 'wifiBar'", HMLoadingAnimView.class);
    target.wifiTv = Utils.findRequiredViewAsType(source, R.id.wifi_name_tv, "field 'wifiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_name_reload, "field 'wifiReload' and method 'onClickWifiReload'");
    target.wifiReload = Utils.castView(view, R.id.wifi_name_reload, "field 'wifiReload'", TextView.class);
    wifiNameReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    target.wifiQualityBar = Utils.findRequiredViewAsType(source, R.id.wifi_quality_progress, "field 'wifiQualityBar'", HMLoadingAnimView.class);
    target.wifiQualityTv = Utils.findRequiredViewAsType(source, R.id.wifi_quality_tv, "field 'wifiQualityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_quality_reload, "field 'wifiQualityReload' and method 'onClickWifiQualityReload'");
    target.wifiQualityReload = Utils.castView(view, R.id.wifi_quality_reload, "field 'wifiQualityReload'", TextView.class);
    wifiQualityReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiQualityReload();
      }
    });
    target.rssiBar = Utils.findRequiredViewAsType(source, R.id.rssi_progress, "field 'rssiBar'", HMLoadingAnimView.class);
    view = Utils.findRequiredView(source, R.id.rssi_reload, "field 'rssiReload' and method 'onClickRssiReload'");
    target.rssiReload = Utils.castView(view, R.id.rssi_reload, "field 'rssiReload'", TextView.class);
    rssiReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRssiReload();
      }
    });
    target.rssiTv = Utils.findRequiredViewAsType(source, R.id.rssi_tv, "field 'rssiTv'", TextView.class);
    target.bssidBar = Utils.findRequiredViewAsType(source, R.id.bssid_progress, "field 'bssidBar'", HMLoadingAnimView.class);
    view = Utils.findRequiredView(source, R.id.bssid_reload, "field 'bssidReload' and method 'onClickBssidReload'");
    target.bssidReload = Utils.castView(view, R.id.bssid_reload, "field 'bssidReload'", TextView.class);
    bssidReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBssidReload();
      }
    });
    target.bssidTv = Utils.findRequiredViewAsType(source, R.id.bssid_tv, "field 'bssidTv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.netInfoMain = Utils.findRequiredViewAsType(source, R.id.net_info_main, "field 'netInfoMain'", LinearLayout.class);
    // mainBody is stored as a plain View, with no type cast.
    target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
    // The back icon binds to a method only, so no activity field receives it; backView exists
    // solely so unbind can detach its listener.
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
    NetInfoActivity target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above fails on any later call.
    this.target = null;

    // Nulls every bound field so the activity no longer refers to these views after unbind.
    target.ipddressBar = null;
    target.ipddressReload = null;
    target.ipTv = null;
    target.wifiBar = null;
    target.wifiTv = null;
    target.wifiReload = null;
    target.wifiQualityBar = null;
    target.wifiQualityTv = null;
    target.wifiQualityReload = null;
    target.rssiBar = null;
    target.rssiReload = null;
    target.rssiTv = null;
    target.bssidBar = null;
    target.bssidReload = null;
    target.bssidTv = null;
    target.tvTitle = null;
    target.netInfoMain = null;
    target.mainBody = null;

    // Removing the listeners leaves the views without the listener objects, which refer back to
    // the activity.
    ipReloadView.setOnClickListener(null);
    ipReloadView = null;
    wifiNameReloadView.setOnClickListener(null);
    wifiNameReloadView = null;
    wifiQualityReloadView.setOnClickListener(null);
    wifiQualityReloadView = null;
    rssiReloadView.setOnClickListener(null);
    rssiReloadView = null;
    bssidReloadView.setOnClickListener(null);
    bssidReloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
