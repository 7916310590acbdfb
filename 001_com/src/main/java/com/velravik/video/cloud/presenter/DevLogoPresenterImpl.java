/*
 * Makes sure devices have logos before the view goes on. loadDevicesLogo keeps only the ids whose
 * cached device has an empty photo URL. It requests base info for those ids from the platform
 * device-info service on the io scheduler and handles the reply on the main thread. Each path ends
 * in onGetDevsLogoOver when the view is not null: a null list, no missing logos, a successful
 * request, or a failed one.
 */
package com.velravik.video.cloud.presenter;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.video.cloud.view.IDevLogoView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DevLogoPresenterImpl implements IDevLogoPresenter {

    private static final String TAG = "DevLogoPresenterImpl";

    private IDevLogoView mView;

    public DevLogoPresenterImpl(IDevLogoView mView) {
        this.mView = mView;
    }

    @Override
    public void loadDevicesLogo(List<String> deviceIds) {
        if (deviceIds != null) {
            Log.d(TAG, "deviceIds != null");
            // Only request base info for devices that have no logo yet
            List<String> tempList = new ArrayList<>();
            for (String id : deviceIds) {
                // Each id must be in DeviceCache, since the returned device is used without a null
                // check.
                Device device = DeviceCache.getInstance().getDevice(id);
                // TextUtils.isEmpty treats both null and an empty URL as missing. For example, ids
                // [a, b] where only b lacks a photo URL request info for [b] alone.
                if (TextUtils.isEmpty(device.getPhotoUrl())) {
                    tempList.add(id);
                }
            }
            if (tempList.size() > 0) {
                Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(0, tempList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DeviceBaseInfoResultV4>() {
                            // The returned base info is not read here; success only signals the
                            // view that loading is over.
                            @Override
                            public void accept(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                                if (mView != null) {
                                    mView.onGetDevsLogoOver();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // A failed request also ends the wait, so onGetDevsLogoOver is called
                            // here too.
                            @Override
                            public void accept(Throwable throwable) {
                                if (mView != null) {
                                    mView.onGetDevsLogoOver();
                                }
                            }
                        });
            } else {
                // When every device already has a photo URL, no request is made and the view is
                // told at once.
                if (mView != null) {
                    mView.onGetDevsLogoOver();
                }
            }
        } else {
            // A null id list also ends the wait immediately, if a view is set.
            if (mView != null) {
                Log.d(TAG, "mView != null");
                mView.onGetDevsLogoOver();
            }
        }
    }
}
