/*
 * Contract the app calls for screen navigation, push and notification setup, QR bitmap creation,
 * ad and scanner fragments, update checks and an overseas flag. It holds no implementation, so
 * what each call does depends entirely on the implementing class.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.garviza.app.ui.adddevice.BaseScannerFragment;
import com.garviza.common.base.BaseFragment;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;

public interface AppNavigator {
    /**
     * Item clicks pass the tapped view and its list position along with the device and its product
     * type.
     */
    void onClickDeviceItem(Activity activity, View item, ProductType productType, Device device, int position);

    void toAlarmActivity(Context context, PushMsg pushMsg);

    void toCallActivity(Context context, Device device, String chnNum);

    void toCommonH5Activity(Activity activity, String header, String url);

    void toGarageInstallActivity(Activity activity, String bssid, int wifiParam, int deviceType);

    void toHistory(Activity activity, ProductType productType, Device device, int position);

    void toLab(Activity activity);

    void toPermissionManage(Activity activity);

    void toPrivacy(Activity activity);

    void toRemoteIRActivity(Activity activity, String deviceId);

    void toSetting(Activity activity, ProductType productType, Device device, int position);

    void toTerm(Activity activity);

    void toThirdVoiceWebActivity(Activity activity);

    void launchWithPayload(Activity activity, String payload);

    void initNotificationChannel();

    void cancelPushWork();

    void installPush();

    Bitmap data2QR(String serial, int size);

    BaseFragment getAdFragment(Intent it, ResultListener2 listener2);

    boolean checkUpdate();

    Class getUpgradeActivity();

    /**
     * Getter and setter for the same overseas flag, paired with setIsOverSea below.
     */
    boolean getIsOverSea();

    void setIsOverSea(boolean bool);

    BaseScannerFragment getQRFragment();

    String getDeviceSetupTag();

}
