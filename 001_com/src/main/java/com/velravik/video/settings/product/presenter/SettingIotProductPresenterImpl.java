/*
 * Each loadInfos call starts two independent loads: the cached device and the remote base info.
 * Each result is moved to the Android main thread before it is pushed into the view. The text
 * views therefore fill in whichever order the two sources answer. onError and onComplete do
 * nothing, so on failure the affected fields keep their previous text.
 */
package com.velravik.video.settings.product.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.settings.product.SettingProductView;
import com.velravik.video.settings.product.model.SettingProductModel;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SettingIotProductPresenterImpl implements SettingIotProductPresenter {

    SettingProductModel model;
    SettingProductView view;

    public SettingIotProductPresenterImpl(SettingProductModel model, SettingProductView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadInfos(String deviceId) {
        // observeOn moves delivery to the main thread, because the view callbacks update text
        // views.
        model.getDevice(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Device>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Device device) {
                if (view != null){
                    // Shows the id that was passed in, not a value read from the device record.
                    view.onGetDeviceId(deviceId);
                    view.onGetOwner(DeviceHelper.getDeviceOwnerAlias(device));
                    MainUtil.getSpecificProductName(device.getProductTypes().get(0));
                }
            }
        });
        // Starts at once, without waiting for the first load, so a failure of either load does not
        // stop the other.
        model.getDeviceBaseInfo(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<DeviceBaseInfo>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DeviceBaseInfo deviceBaseInfo) {
                if (view != null){
                    // Producer is filled from the factory name and product type from the product
                    // mode.
                    view.onGetProducer(deviceBaseInfo.getFactoryName());
                    view.onGetProductType(deviceBaseInfo.getProductMode());
                }
            }
        });
    }

}
