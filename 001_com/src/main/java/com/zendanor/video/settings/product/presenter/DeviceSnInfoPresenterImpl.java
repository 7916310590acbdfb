/*
 * Fetches a device's base info through the shared model and shows only its serial number on the SN
 * view, delivering the result on the Android main thread.
 */
package com.zendanor.video.settings.product.presenter;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.zendanor.video.settings.product.DeviceInfoContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DeviceSnInfoPresenterImpl implements DeviceInfoContract.SnInfoProductPresenter {

    DeviceInfoContract.DeviceInfoModel model;
    DeviceInfoContract.SnInfoView snView;

    public DeviceSnInfoPresenterImpl(DeviceInfoContract.DeviceInfoModel model, DeviceInfoContract.SnInfoView viewss) {
        this.model = model;
        this.snView = viewss;
    }

    @Override
    public void loadInfos(String did) {
        model.getDeviceBaseInfo(did)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceBaseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so the view gets no callback and keeps whatever serial
                    // it already showed.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DeviceBaseInfo deviceBaseInfo) {
                        // The null check lets the presenter exist without a view, in which case
                        // the serial is dropped.
                        if (snView != null) {
                            snView.onGetSn(deviceBaseInfo.getSn());
                        }
                    }
                });
    }
}
