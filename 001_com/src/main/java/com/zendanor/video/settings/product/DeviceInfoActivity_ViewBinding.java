/*
 * Binds a DeviceInfoActivity's view fields and click handlers to the views in its layout, and
 * undoes that binding later. The one-argument constructor searches from the window's decor view,
 * and the two-argument constructor does the work. It looks up each required view by id, casts it,
 * and stores it in the matching activity field. The three reload labels and the back icon also get
 * a debouncing click listener that calls the activity's handler. Those four views are also kept
 * here so that unbind() can detach their listeners after it has nulled every field.
 */
package com.zendanor.video.settings.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the bindings as already cleared.
   */
  private DeviceInfoActivity target;

  /**
   * Only views that received a click listener are kept, so unbind() can remove exactly those
   * listeners.
   */
  private View productProduceReloadView;
  private View productTypeReloadView;
  private View firmwareReloadView;
  private View backView;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Searching from the decor view means the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType fails if the id is absent or the view has another type;
    // the quoted description names the field in that error.
    target.ownerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_owner_tv, "field 'ownerTv'", TextView.class);
    target.deviceIdTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_deviceid, "field 'deviceIdTv'", TextView.class);
    target.SnTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_sn, "field 'SnTv'", TextView.class);
    target.producerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_producer, "field 'producerTv'", TextView.class);
    target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_product_type, "field 'productTypeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_macaddress, "field 'tvMac'", TextView.class);
    target.tvSDKVersion = Utils.findRequiredViewAsType(source, R.id.tv_sdk_version, "field 'tvSDKVersion'", TextView.class);
    target.tvPluginVersion = Utils.findRequiredViewAsType(source, R.id.tv_plugin_version, "field 'tvPluginVersion'", TextView.class);
    target.tvHardwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_hardware_version, "field 'tvHardwareVersion'", TextView.class);
    target.hardwareInfo = Utils.findRequiredViewAsType(source, R.id.hardware_info_layout, "field 'hardwareInfo'", RelativeLayout.class);
    target.productProduceBar = Utils.findRequiredViewAsType(source, R.id.product_producer_progress, "field 'productProduceBar'", HMLoadingAnimView.class);
    // The view is fetched and cast in two steps because the uncast reference is also needed below
    // as the click target and is saved for unbind().
    view = Utils.findRequiredView(source, R.id.product_producer_reload, "field 'productProduceReload' and method 'onProduceReload'");
    target.productProduceReload = Utils.castView(view, R.id.product_producer_reload, "field 'productProduceReload'", TextView.class);
    productProduceReloadView = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still being
    // handled, so a quick double tap starts one reload, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProduceReload();
      }
    });
    target.productTypeBar = Utils.findRequiredViewAsType(source, R.id.product_type_progress, "field 'productTypeBar'", HMLoadingAnimView.class);
    view = Utils.findRequiredView(source, R.id.product_type_reload, "field 'productTypeReload' and method 'onProduceTypeReload'");
    target.productTypeReload = Utils.castView(view, R.id.product_type_reload, "field 'productTypeReload'", TextView.class);
    productTypeReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProduceTypeReload();
      }
    });
    target.firmwareBar = Utils.findRequiredViewAsType(source, R.id.firmware_version_progress, "field 'firmwareBar'", HMLoadingAnimView.class);
    view = Utils.findRequiredView(source, R.id.firmware_reload, "field 'firmwareReload' and method 'onFirmwareReload'");
    target.firmwareReload = Utils.castView(view, R.id.firmware_reload, "field 'firmwareReload'", TextView.class);
    firmwareReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirmwareReload();
      }
    });
    target.SnProduct = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_sn_rl, "field 'SnProduct'", RelativeLayout.class);
    target.deviceInfoMainView = Utils.findRequiredViewAsType(source, R.id.device_info_main, "field 'deviceInfoMainView'", LinearLayout.class);
    target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
    // The back icon has no field on the activity, only a handler, so this local reference is the
    // sole place it is kept.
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
    DeviceInfoActivity target = this.target;
    // A second unbind() call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips even if a later step throws.
    this.target = null;

    target.ownerTv = null;
    target.deviceIdTv = null;
    target.SnTv = null;
    target.producerTv = null;
    target.productTypeTv = null;
    target.titleTv = null;
    target.tvFirmwareVersion = null;
    target.tvMac = null;
    target.tvSDKVersion = null;
    target.tvPluginVersion = null;
    target.tvHardwareVersion = null;
    target.hardwareInfo = null;
    target.productProduceBar = null;
    target.productProduceReload = null;
    target.productTypeBar = null;
    target.productTypeReload = null;
    target.firmwareBar = null;
    target.firmwareReload = null;
    target.SnProduct = null;
    target.deviceInfoMainView = null;
    target.mainBody = null;

    // Each anonymous listener holds the activity, so removing them stops these views from keeping
    // the activity reachable after unbind.
    productProduceReloadView.setOnClickListener(null);
    productProduceReloadView = null;
    productTypeReloadView.setOnClickListener(null);
    productTypeReloadView = null;
    firmwareReloadView.setOnClickListener(null);
    firmwareReloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
