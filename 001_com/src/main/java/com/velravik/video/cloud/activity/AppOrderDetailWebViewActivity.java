/*
 * Opens the order-detail web view screen in one of two modes: adding a cloud service to a device,
 * or updating an existing user cloud record. Each static helper builds an explicit Intent to this
 * subclass, puts an order type number, the activity flag and id, the optional device name and the
 * class codes as extras, and starts it from the caller's activity.
 */
package com.velravik.video.cloud.activity;

import android.app.Activity;
import android.content.Intent;

import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.cloud.constant.Constants;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;

public class AppOrderDetailWebViewActivity extends OrderDetailWebViewActivity {
  public static void startActivityForAddService(Activity activity, String deviceId,
      ServiceType serviceType, String deviceName,
      String[] deviceClassCodeList, boolean isActivity, int activityId) {
    Intent intent = new Intent(activity, AppOrderDetailWebViewActivity.class);
    // Order type 3 marks the add-service path; the update helper below uses 4.
    intent.putExtra("ORDER_TYPE", 3);
    intent.putExtra(Constants.EXTRA_SERVICE_TYPE, serviceType);
    intent.putExtra("DEVICE_ID", deviceId);
    intent.putExtra("is_activity", isActivity);
    intent.putExtra("activity_id", activityId);
    // Skipped when null, so the intent carries no device-name key at all.
    if (deviceName != null) {
      intent.putExtra(Constants.EXTRA_DEVICE_NAME, deviceName);
    }
    intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE, deviceClassCodeList);
    activity.startActivity(intent);
  }

  public static void startActivityForUpdateService(Activity activity, UserCloudInfo userCloudInfo,
      String deviceName,
      String[] deviceClassCodeList, boolean isActivity, int activityId) {
    Intent intent = new Intent(activity, AppOrderDetailWebViewActivity.class);
    // The update path carries the whole user cloud record instead of a device ID and service type.
    intent.putExtra("ORDER_TYPE", 4);
    intent.putExtra(Constants.EXTRA_USER_CLOUD_INFO, userCloudInfo);
    intent.putExtra("is_activity", isActivity);
    intent.putExtra("activity_id", activityId);
    if (deviceName != null) {
      intent.putExtra(Constants.EXTRA_DEVICE_NAME, deviceName);
    }
    intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE, deviceClassCodeList);
    activity.startActivity(intent);
  }
}
