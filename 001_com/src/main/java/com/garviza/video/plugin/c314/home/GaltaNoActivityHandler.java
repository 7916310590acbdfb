/*
 * Handler that periodically refreshes a sharer's binding for GaltaNoActivity. Each message, when
 * the device is not an owner device and the Huawei flavor is active, makes the activity reload its
 * camera list in plugin-info-only mode and posts the next message after INTERVAL_GET_SHARE_TOKEN,
 * 9 × 60 × 1000 = 540000 ms, so one initial message keeps the cycle going.
 */
package com.garviza.video.plugin.c314.home;

import android.os.Handler;
import android.os.Message;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.GaltaNoActivity;
import com.velravik.sdk.utils.device.ProductFeature;

import java.lang.ref.WeakReference;

public class GaltaNoActivityHandler extends Handler {
    WeakReference<GaltaNoActivity> fragmentWeakReference;

    public GaltaNoActivityHandler(GaltaNoActivity fragment) {
        fragmentWeakReference = new WeakReference<>(fragment);

    }

    public static int INTERVAL_GET_SHARE_TOKEN = 9 * 60 * 1000;//9分钟执行一次

    @Override
    public void handleMessage(Message msg) {
        Log.d("GaltaNoActivityHandler", "handleMessage: 刷新分享者绑定关系");
        if (!ProductFeature.get().isOwnerDevice() && VelravikApplication.isFlavorHuaWei()) {
            GaltaNoActivity activity = fragmentWeakReference.get();
            // A collected activity ends the cycle, since no further message is posted.
            if (activity == null) {
                return;
            }
            activity.isOnlyGetPluginDeviceInfo = true;
            activity.getCameraList(true);
            sendEmptyMessageDelayed(0, INTERVAL_GET_SHARE_TOKEN);
        }
    }
}
