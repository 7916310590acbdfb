/*
 * Connects LanSettingActivity's annotated fields and click handlers to views found by resource id,
 * and undoes that on unbind. The constructor fills the target's eight view fields, then sets a
 * click listener on four views that calls the matching handler. Those four views are kept in this
 * class's fields so unbind can detach their listeners. unbind may run only once per binding.
 */
package com.velravik.video.settings.lan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class LanSettingActivity_ViewBinding implements Unbinder {
  private LanSettingActivity target;

  private View view7f0a0393;

  private View view7f0a0349;

  private View view7f0a030c;

  private View view7f0a034b;

  /**
   * Searches the activity's whole window, starting at its decor view.
   */
  public LanSettingActivity_ViewBinding(LanSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanSettingActivity_ViewBinding(final LanSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout must contain all eight ids.
    target.iptypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_ip_type_tv, "field 'iptypeTv'", TextView.class);
    target.ipaddrEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_ip_address_tv, "field 'ipaddrEt'", EditText.class);
    target.subnetMaskEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_subnet_mask_et, "field 'subnetMaskEt'", EditText.class);
    target.gatewayEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_gateway_et, "field 'gatewayEt'", EditText.class);
    target.dnstypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_dns_conf_type_tv, "field 'dnstypeTv'", TextView.class);
    target.prefferdDnsEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_preferred_dns_et, "field 'prefferdDnsEt'", EditText.class);
    target.alternativeDnsEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_alternative_dns_et, "field 'alternativeDnsEt'", EditText.class);
    target.portEt = Utils.findRequiredViewAsType(source, R.id.velravik_setting_httpport_et, "field 'portEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickback'");
    view7f0a0393 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickback();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_ip_type_rl, "method 'onClickIpType'");
    view7f0a0349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickIpType();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_dns_conf_type_rl, "method 'onClickDnsType'");
    view7f0a030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDnsType();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_lan_setting_btn, "method 'onClickOk'");
    view7f0a034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOk();
      }
    });
  }

  @Override
  public void unbind() {
    LanSettingActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iptypeTv = null;
    target.ipaddrEt = null;
    target.subnetMaskEt = null;
    target.gatewayEt = null;
    target.dnstypeTv = null;
    target.prefferdDnsEt = null;
    target.alternativeDnsEt = null;
    target.portEt = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the target activity.
    view7f0a0393.setOnClickListener(null);
    view7f0a0393 = null;
    view7f0a0349.setOnClickListener(null);
    view7f0a0349 = null;
    view7f0a030c.setOnClickListener(null);
    view7f0a030c = null;
    view7f0a034b.setOnClickListener(null);
    view7f0a034b = null;
  }
}
