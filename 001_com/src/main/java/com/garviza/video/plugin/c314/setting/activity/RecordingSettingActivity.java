/*
 * Settings screen for one device's recording options. It looks up the device from the id passed by
 * startActivity and enables the local recording row only while the device is online or sleeping.
 * Clicks go to the cloud service page or to one of two local record managers.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.device.util.ClassCodeUtil;

public class RecordingSettingActivity extends BaseActivity {

  private static final String TAG = "RecordingSettingActivity";

  @BindView(R.id.tv_titlebar_title)
  TextView title;

  @BindView(R.id.s2_recording_local_rl)
  NormalSettingItem localRecordingItem;

  /**
   * Only ever set to true, right before it is passed to the cloud service page.
   */
  private boolean isCanWatchCVR = false;
  private Device mDevice;
  /**
   * Replaced in onCreate by the "device_id" extra, which is null when the launching intent lacks
   * it; mDevice is then looked up with that value.
   */
  private String mDeviceId = "DEVICE_ID";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_setting2_recording);
    mDeviceId = getIntent().getStringExtra("device_id");
    mDevice = DeviceCache.getInstance().getDevice(mDeviceId);

    // Binding must follow setContentView so the views exist, and must come before title is used,
    // since title is null until bound.
    ButterKnife.bind(this);
    title.setText(R.string.setting2_record_setting);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rechecked on every resume, so a status change made while another screen was on top shows
    // when the user returns.
    ensureItemAvailabilityForDevStatus();
  }

  private void ensureItemAvailabilityForDevStatus() {
    // Example: a device whose online type is SLEEP keeps the row actionable; a null device, or any
    // type other than ONLINE or SLEEP, disables it.
    if (mDevice != null && (OnlineType.ONLINE.equals(mDevice.getOnlineType())
            || OnlineType.SLEEP.equals(mDevice.getOnlineType()))) {
      localRecordingItem.setActionable(true);
    } else {
      localRecordingItem.setActionable(false);
    }
  }

  public static void startActivity(Context context, String deviceId) {
    Intent intent = new Intent(context, RecordingSettingActivity.class);
    intent.putExtra("device_id", deviceId);
    context.startActivity(intent);
  }

  @OnClick(R.id.img_titlebar_left)
  void onClickBack() {
    onBackPressed();
  }

  @OnClick(R.id.s2_recording_cloud_rl)
  public void onClickCloud() {
    if (mDevice != null) {
      isCanWatchCVR = true;
      int channelIndex = 0;
      // Channel index 0 is passed, and the service type comes from the first product type, so the
      // device must list at least one.
      OrderDetailWebViewActivity.startActivityForAddServiceWithSettingMenu(this, mDeviceId, DeviceHelper.getServiceType((ProductType) mDevice.getProductTypes().get(0)), mDevice.getAlias(), ClassCodeUtil.convertClassCode(mDevice.getDeviceType()), false, channelIndex, isCanWatchCVR);
    } else {
      LogUtil.e(TAG, "onClickCloud failed (mDevice == null)");
    }
  }

  @OnClick(R.id.s2_recording_local_rl)
  void onClickLocal() {
    // A local record space of 0 opens the SD-card manager; any other value opens the general local
    // record manager.
    if(ProductFeature.get().getLocalRecordSpace() == 0) {
      LocalSDRecordManageActivity.startActivity(this, mDeviceId);
    } else {
      LocalRecordManageActivity.startActivity(this, mDeviceId);
    }
  }
}
