/*
 * Asks a device's SylphFunc for its air quality. When an answer arrives, it sends an in-app local
 * broadcast with action ACTION_SYLPH and the device id, so listeners learn that this device has
 * new data.
 */
package com.velravik.video.mainpage.devicelist.card.sylph;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.HQApplication;

import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.sylph.SylphFunc;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainAirQualityResult;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.functions.Consumer;

public class SylphHelper {
    public static final String ACTION_SYLPH = "ACTION_SYLPH";

    public void obtainSyphData(final Device device) {
        final SylphFunc func = new SylphFunc();
        try {
            // If NotSupportFuncException is thrown while installing or setting up the request, the
            // stack trace is printed and nothing is broadcast.
            func.install(device);
            func.obtainAirQuality(1234)
                    .subscribe(new Consumer<ObtainAirQualityResult>() {
                        @Override
                        public void accept(ObtainAirQualityResult aqi) {
                            // The received values are not read here, and the broadcast carries
                            // only the device id; a failed request sends nothing.
                            notifySylphData(device);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    private void notifySylphData(final Device device) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SYLPH);
        intent.putExtra("device_id", device.getDeviceId());
        LocalBroadcastManager.getInstance(HQApplication.get()).sendBroadcast(intent);
    }

}
