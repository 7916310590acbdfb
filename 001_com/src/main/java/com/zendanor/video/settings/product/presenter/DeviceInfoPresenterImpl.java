/*
 * Loads a device's identity, product details, firmware text and IP address through the shared
 * DeviceInfoModel, and pushes each result to the view on the Android main thread. loadInfos starts
 * two independent requests, one for the device record (id and owner alias) and one for base info
 * (maker, product type, serial). checkFirmwave and loadNetInfo each run one request. Every
 * callback checks the view for null first, so the presenter can be built with no view and the
 * results are simply dropped.
 */
package com.zendanor.video.settings.product.presenter;

import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.settings.product.DeviceInfoContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DeviceInfoPresenterImpl implements DeviceInfoContract.DeviceInfoProductPresenter {

    /**
     * Both fields are set once in the constructor and not reassigned anywhere in this class.
     */
    DeviceInfoContract.DeviceInfoModel model;
    DeviceInfoContract.DevinceInfoView view;

    public DeviceInfoPresenterImpl(DeviceInfoContract.DeviceInfoModel model, DeviceInfoContract.DevinceInfoView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadInfos(String deviceId) {
        // The two requests below start back to back with nothing ordering them, so the owner and
        // the product fields may reach the view in either order.
        model.getDevice(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Device>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed device lookup makes no view call, so the id and owner rows keep
                    // whatever they showed before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Device device) {
                        if (view != null) {
                            // The id shown is the argument passed in, not a value read from the
                            // device, and it appears only once the lookup emits a device.
                            view.onGetDeviceId(deviceId);
                            view.onGetOwner(DeviceHelper.getDeviceOwnerAlias(device));
                        }
                    }
                });
        model.getDeviceBaseInfo(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceBaseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // Only a base info failure reaches the view; the maker, type and
                            // serial rows share this one failure callback.
                            view.onGetProductFailed();
                        }
                    }

                    @Override
                    public void onNext(DeviceBaseInfo deviceBaseInfo) {
                        if (view != null) {
                            view.onGetProducer(deviceBaseInfo.getFactoryName());
                            view.onGetProductType(deviceBaseInfo.getProductMode());
                            view.onGetSn(deviceBaseInfo.getSn());
                        }
                    }
                });


    }

    @Override
    public void checkFirmwave(String deviceId) {
        // Each emitted string goes to onFirmwaveInfo, and any error goes to onFirmwaveFailed.
        model.checkFirmwave(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onFirmwaveFailed();
                        }
                    }

                    @Override
                    public void onNext(String firmwave) {
                        if (view != null) {
                            view.onFirmwaveInfo(firmwave);
                        }
                    }
                });
    }

    @Override
    public void loadNetInfo(String deviceId) {
        model.checkDeviceNetInfo(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetNetInfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onGetIpFailed();
                        }
                    }

                    @Override
                    public void onNext(GetNetInfoResponse getNetInfoResponse) {
                        // A null response is sent down the same path as a stream error, so in both
                        // cases the view only sees onGetIpFailed.
                        if (getNetInfoResponse != null) {
                            if (view != null) {
                                view.onGetIpAddress(getNetInfoResponse.getIpaddr());
                            }
                        } else {
                            // The throwable passed here is null, which is harmless because this
                            // handler never reads it.
                            onError(null);
                        }
                    }
                });
    }
}
