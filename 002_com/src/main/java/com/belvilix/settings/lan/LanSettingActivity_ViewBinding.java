/*
 * Connects the views of a LAN settings screen to fields of a LanSettingActivity and sends their
 * clicks to its handler methods, using ButterKnife's Utils lookups under one root view. The
 * constructor finds each view by id, casts it to the field's type, and keeps each clickable view
 * in a private field of its own. All eight reload buttons call onClickWifiReload, and both status
 * layouts call wifiSignalLayoutClick. unbind then clears the activity's fields and every listener
 * set here, and it works once per binding.
 */
package com.belvilix.settings.lan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class LanSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a null value here is how a second unbind
   * call is detected.
   */
  private LanSettingActivity target;

  /**
   * Each clickable view is held from here down to baseTitle2View so unbind can remove its
   * listener. The back arrow, the two status layouts and base_title_2 have no activity field, so
   * these copies are the only handles to them.
   */
  private View ipReloadView;

  private View wifiNameReloadView;

  private View wifiQualityReloadView;

  private View rssiReloadView;

  private View bssidReloadView;

  private View relayNameReloadView;

  private View relaySignalStreReloadView;

  private View relayRssiReloadView;

  private View tvViewHelpView;

  private View titleBackView;

  private View wifiStatusLayoutView;

  private View repeaterStatusLayoutView;

  private View baseTitle2View;

  /**
   * Passes the window's decor view as the search root, so the whole window is searched. The
   * content view must already be set, or the required lookups fail.
   */
  public LanSettingActivity_ViewBinding(LanSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is missing from the layout, or its view has another type,
   * ButterKnife throws an IllegalStateException that includes the quoted description, so the
   * layout must contain all of these ids.
   */
  public LanSettingActivity_ViewBinding(final LanSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
    target.ipddressBar = Utils.findRequiredViewAsType(source, R.id.ip_progress, "field 'ipddressBar'", ProgressBar.class);
    // The view is looked up once and then cast, so the same View instance fills the activity field
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.ip_reload, "field 'ipddressReload' and method 'onClickWifiReload'");
    target.ipddressReload = Utils.castView(view, R.id.ip_reload, "field 'ipddressReload'", TextView.class);
    ipReloadView = view;
    // ButterKnife's debouncing listener ignores further clicks on any of its views until the main
    // thread runs its re-enable step. A quick double tap therefore starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    target.ipTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_ip_address_tv, "field 'ipTv'", TextView.class);
    target.wifiBar = Utils.findRequiredViewAsType(source, R.id.wifi_name_progress, "field 'wifiBar'", ProgressBar.class);
    target.wifiTv = Utils.findRequiredViewAsType(source, R.id.setting_wlan_name, "field 'wifiTv'", TextView.class);
    // This is the same handler as the IP row. Every reload button, for Wi-Fi and relay rows alike,
    // calls the no-argument onClickWifiReload, so the activity cannot tell from the call which row
    // was tapped.
    view = Utils.findRequiredView(source, R.id.wifi_name_reload, "field 'wifiReload' and method 'onClickWifiReload'");
    target.wifiReload = Utils.castView(view, R.id.wifi_name_reload, "field 'wifiReload'", TextView.class);
    wifiNameReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    // This row has the same pattern as the rows above: a progress bar, a reload button wired to
    // onClickWifiReload, and a text view for the value.
    target.wifiQualityBar = Utils.findRequiredViewAsType(source, R.id.wifi_quality_progress, "field 'wifiQualityBar'", ProgressBar.class);
    target.wifiSignalStrengthTxt = Utils.findRequiredViewAsType(source, R.id.wifi_signal_text, "field 'wifiSignalStrengthTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_quality_reload, "field 'wifiQualityReload' and method 'onClickWifiReload'");
    target.wifiQualityReload = Utils.castView(view, R.id.wifi_quality_reload, "field 'wifiQualityReload'", TextView.class);
    wifiQualityReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    target.rssiBar = Utils.findRequiredViewAsType(source, R.id.rssi_progress, "field 'rssiBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rssi_reload, "field 'rssiReload' and method 'onClickWifiReload'");
    target.rssiReload = Utils.castView(view, R.id.rssi_reload, "field 'rssiReload'", TextView.class);
    rssiReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    target.rssiTv = Utils.findRequiredViewAsType(source, R.id.setting_rssi_text, "field 'rssiTv'", TextView.class);
    target.bssidBar = Utils.findRequiredViewAsType(source, R.id.bssid_progress, "field 'bssidBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bssid_reload, "field 'bssidReload' and method 'onClickWifiReload'");
    target.bssidReload = Utils.castView(view, R.id.bssid_reload, "field 'bssidReload'", TextView.class);
    bssidReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    target.bssidTv = Utils.findRequiredViewAsType(source, R.id.wifi_bssid_text, "field 'bssidTv'", TextView.class);
    // The relay rows start here. They use the same bar, reload and text layout, and the same
    // single reload handler, as the Wi-Fi rows.
    target.relayNameBar = Utils.findRequiredViewAsType(source, R.id.relayName_progress, "field 'relayNameBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.relayName_reload, "field 'relayNameReload' and method 'onClickWifiReload'");
    target.relayNameReload = Utils.castView(view, R.id.relayName_reload, "field 'relayNameReload'", TextView.class);
    relayNameReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    target.relayNameTv = Utils.findRequiredViewAsType(source, R.id.relayName_text, "field 'relayNameTv'", TextView.class);
    target.relaySignalStreBar = Utils.findRequiredViewAsType(source, R.id.relaySignalStre_progress, "field 'relaySignalStreBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.relaySignalStre_reload, "field 'relaySignalStreReload' and method 'onClickWifiReload'");
    target.relaySignalStreReload = Utils.castView(view, R.id.relaySignalStre_reload, "field 'relaySignalStreReload'", TextView.class);
    relaySignalStreReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    target.relaySignalStrengthTxt = Utils.findRequiredViewAsType(source, R.id.relay_signal_text, "field 'relaySignalStrengthTxt'", TextView.class);
    target.relayRssiBar = Utils.findRequiredViewAsType(source, R.id.relayRssi_progress, "field 'relayRssiBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.relayRssi_reload, "field 'relayRssiReload' and method 'onClickWifiReload'");
    target.relayRssiReload = Utils.castView(view, R.id.relayRssi_reload, "field 'relayRssiReload'", TextView.class);
    relayRssiReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    target.relayRssiTv = Utils.findRequiredViewAsType(source, R.id.relayRssi_text, "field 'relayRssiTv'", TextView.class);
    // Both question icons are stored as plain Views with no cast, and no listener is attached
    // here. Any click handling for them has to be set up by the activity itself.
    target.wifiQuestionIcon = Utils.findRequiredView(source, R.id.question_icon, "field 'wifiQuestionIcon'");
    target.repeaterQuestionIcon = Utils.findRequiredView(source, R.id.repeater_question_icon, "field 'repeaterQuestionIcon'");
    // The offline layout is only bound here. Showing or hiding it is left to the activity.
    target.llNoNetLayout = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'llNoNetLayout'", LinearLayout.class);
    // A click on this view calls onClickViewHelp. The view is also kept as tvViewHelp so the
    // activity can change its text or state.
    view = Utils.findRequiredView(source, R.id.velravik_info_dialog_cancel_btn, "field 'tvViewHelp' and method 'onClickViewHelp'");
    target.tvViewHelp = Utils.castView(view, R.id.velravik_info_dialog_cancel_btn, "field 'tvViewHelp'", TextView.class);
    tvViewHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewHelp();
      }
    });
    // The back arrow has two handlers. Each click calls onClickBack first and then onClickback,
    // and the second still runs after the first returns, so both must tolerate the activity
    // finishing.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack' and method 'onClickback'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
        target.onClickback();
      }
    });
    // The Wi-Fi status layout and the repeater status layout below both call
    // wifiSignalLayoutClick, so that method receives no hint of which layout was tapped.
    view = Utils.findRequiredView(source, R.id.wifi_status_layout, "method 'wifiSignalLayoutClick'");
    wifiStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wifiSignalLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.repeater_status_layout, "method 'wifiSignalLayoutClick'");
    repeaterStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wifiSignalLayoutClick();
      }
    });
    // The title view is not stored in the activity. It is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.base_title_2, "method 'onBaseTitleClick'");
    baseTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBaseTitleClick();
      }
    });
  }

  /**
   * unbind reads target and nulls it before doing any other work. A second call then throws
   * IllegalStateException instead of touching the views again.
   */
  @Override
  public void unbind() {
    LanSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field assigned in the constructor, so views left over from the window
    // are no longer referenced through the activity.
    target.title = null;
    target.ipddressBar = null;
    target.ipddressReload = null;
    target.ipTv = null;
    target.wifiBar = null;
    target.wifiTv = null;
    target.wifiReload = null;
    target.wifiQualityBar = null;
    target.wifiSignalStrengthTxt = null;
    target.wifiQualityReload = null;
    target.rssiBar = null;
    target.rssiReload = null;
    target.rssiTv = null;
    target.bssidBar = null;
    target.bssidReload = null;
    target.bssidTv = null;
    target.relayNameBar = null;
    target.relayNameReload = null;
    target.relayNameTv = null;
    target.relaySignalStreBar = null;
    target.relaySignalStreReload = null;
    target.relaySignalStrengthTxt = null;
    target.relayRssiBar = null;
    target.relayRssiReload = null;
    target.relayRssiTv = null;
    target.wifiQuestionIcon = null;
    target.repeaterQuestionIcon = null;
    target.llNoNetLayout = null;
    target.tvViewHelp = null;

    // Each anonymous listener holds the final target. Removing the listeners stops the views from
    // keeping the activity reachable, and from calling into it, after unbind.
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
    relayNameReloadView.setOnClickListener(null);
    relayNameReloadView = null;
    relaySignalStreReloadView.setOnClickListener(null);
    relaySignalStreReloadView = null;
    relayRssiReloadView.setOnClickListener(null);
    relayRssiReloadView = null;
    tvViewHelpView.setOnClickListener(null);
    tvViewHelpView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    wifiStatusLayoutView.setOnClickListener(null);
    wifiStatusLayoutView = null;
    repeaterStatusLayoutView.setOnClickListener(null);
    repeaterStatusLayoutView = null;
    baseTitle2View.setOnClickListener(null);
    baseTitle2View = null;
  }
}
