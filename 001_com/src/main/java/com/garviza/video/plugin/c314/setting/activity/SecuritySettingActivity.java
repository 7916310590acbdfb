/*
 * Security settings menu for one device. onCreate reads the device id, then hides or relabels rows
 * based on the app flavor and on device checks from DeviceHelper. Each row click opens house
 * guard, face or share settings for the same id.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.activity.setting.ai.face.FaceDecorateActivity;
import com.garviza.video.plugin.c314.setting.HouseGuardSettingActivity;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;

public class SecuritySettingActivity extends BaseActivity {

  @BindView(R.id.tv_titlebar_title)
  TextView title;

  @BindView(R.id.s2_security_house_guard_item)
  NormalSettingItem mHouseGuard;

  /**
   * Kept only when getIntent() is null; otherwise overwritten by the "device_id" extra, which may
   * be null.
   */
  private String mDeviceId = "DEVICE_ID";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_setting2_security);
    // Views must be bound before the flavor checks below, which call setText on mHouseGuard and
    // title.
    ButterKnife.bind(this);
    title.setText(R.string.setting2_security_setting);

    if (getIntent() != null) {
      mDeviceId = getIntent().getStringExtra("device_id");
    }
    // The FenraVio flavor always hides sharing and the face divider. The face row is hidden only for
    // overseas devices that have a product code.
    if (VelravikApplication.isFlavorFenraVio()) {
      findViewById(R.id.s2_security_setting_face_rl_divide_line).setVisibility(View.GONE);
      findViewById(R.id.s2_security_setting_share_rl).setVisibility(View.GONE);
      // A null or empty id skips the device lookup, so every row stays visible except the two
      // hidden just above.
      if (!TextUtils.isEmpty(mDeviceId)) {
        Device d = DeviceCache.getInstance().getDevice(mDeviceId);
        // Example: an overseas device with an empty product code keeps the face row visible; both
        // conditions must hold to hide it.
        if (d != null && !TextUtils.isEmpty(d.getProductCode()) && d.isOverseaProduct()) {
          findViewById(R.id.s2_security_setting_house_guard_divide_line).setVisibility(View.GONE);
          findViewById(R.id.s2_security_setting_face_rl).setVisibility(View.GONE);
        }
        // In this flavor, HQ5s/HQ5c devices get the new label on both the house guard row and the
        // screen title.
        if (d != null && DeviceHelper.isHQ5sOrHQ5cDevice(d)) {
          mHouseGuard.setText(R.string.ai_set);
          title.setText(R.string.ai_set);
        }
      }
    } else {
      // Outside FenraVio, sharing and the face divider are hidden only for HQ1/HQ5 devices.
      if (!TextUtils.isEmpty(mDeviceId)) {
        Device d = DeviceCache.getInstance().getDevice(mDeviceId);
        if (d != null && DeviceHelper.isHQ1_HQ5Device(d)) {
          findViewById(R.id.s2_security_setting_share_rl).setVisibility(View.GONE);
          findViewById(R.id.s2_security_setting_face_rl_divide_line).setVisibility(View.GONE);
        }
        // Here only the row text changes; the title keeps the security setting string.
        if (d != null && DeviceHelper.isHQ5sOrHQ5cDevice(d)) {
          mHouseGuard.setText(R.string.ai_set);
        }
      }
    }

  }

  public static void startActivity(Context context, String deviceId) {
    Intent intent = new Intent(context, SecuritySettingActivity.class);
    intent.putExtra("device_id", deviceId);
    context.startActivity(intent);
  }

  @OnClick(R.id.img_titlebar_left)
  void onClickBack() {
    onBackPressed();
  }

  @OnClick(R.id.s2_security_house_guard_item)
  void onClickHouseGuard() {
    // Each click handler passes mDeviceId as is, including null when no id was supplied.
    HouseGuardSettingActivity.startActivity(this, mDeviceId);
  }

  @OnClick(R.id.s2_security_setting_face_rl)
  void onClickFace() {
    FaceDecorateActivity.startActivity(this, mDeviceId);
  }

  @OnClick(R.id.s2_security_setting_share_rl)
  void onClickShare() {
    ShareManageActivity.startActivity(this, mDeviceId);
  }

}
