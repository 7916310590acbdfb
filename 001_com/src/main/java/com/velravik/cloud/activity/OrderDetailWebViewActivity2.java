/*
 * Builds an explicit intent for OrderDetailWebViewActivity2, a subclass that adds nothing but this
 * launcher. The intent carries the order type, service type, device identity and class codes, the
 * activity flag and id, and a settings-entry switch as extras, and is then started from the given
 * activity.
 */
package com.velravik.cloud.activity;

import android.app.Activity;
import android.content.Intent;

import com.velravik.cloud.constant.Constants;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

public class OrderDetailWebViewActivity2 extends OrderDetailWebViewActivity {

    public static void startActivityForAddServiceWithSettingMenu(
            Activity activity,
            String deviceId,
            ServiceType serviceType,
            String deviceName,
            String[] deviceClassCodes,
            boolean isActivity,
            int activityId,
            boolean showSettingEntry
    ) {
        Intent intent = new Intent(activity, OrderDetailWebViewActivity2.class);
        intent.putExtra("ORDER_TYPE", 3);
        intent.putExtra(Constants.EXTRA_SERVICE_TYPE, serviceType);
        intent.putExtra("DEVICE_ID", deviceId);
        intent.putExtra("is_activity", isActivity);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("SHOW_SETTING_ENTRY", showSettingEntry);
        // A null device name is left out of the extras entirely rather than stored, so the
        // receiver sees the key as absent.
        if (deviceName != null) {
            intent.putExtra(Constants.EXTRA_DEVICE_NAME, deviceName);
        }
        intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE, deviceClassCodes);
        activity.startActivity(intent);
    }
}
