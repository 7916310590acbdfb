/*
 * Drives the add-device screen. It rejects an empty alias, asks the model to add the device, and
 * reports success or the platform's error description to the view on the main thread. It also
 * refreshes the device list and fetches product config, and each of those only signals the view
 * without passing any data. Every callback checks mView for null first, so the view may be dropped
 * while a request is still running.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.adddevice.model.AddDeviceModelImpl;
import com.velravik.video.adddevice.model.IAddDevModel;
import com.velravik.video.adddevice.view.IAddDeviceView;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Holds the view it was given and a model it creates itself, for the presenter's whole life.
 */
public class AddDevicePresenterImpl implements IAddDevicePresenter {
    private IAddDevModel mModel;
    private IAddDeviceView mView;

    public AddDevicePresenterImpl(IAddDeviceView addDeviceView) {
        mView = addDeviceView;
        mModel = new AddDeviceModelImpl();
    }

    @Override
    public void addDevice(String deviceId, String deviceAlias) {
        // Nothing is requested when the alias is invalid, because verifyDeviceAlias has already
        // told the view why.
        if (verifyDeviceAlias(deviceAlias)) {
            if (mView != null) {
                mView.onShowProgress();
            }
            // Only the callbacks are moved to the main thread here; the thread that does the work
            // is whatever the model's observable already uses.
            mModel.addDevice(deviceId, deviceAlias)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AddDeviceResult>() {
                        @Override
                        public void accept(AddDeviceResult addDeviceResult) {
                            // The success path does not call onHideProgress; only the failure path
                            // below does.
                            if (mView != null) {
                                mView.onAddDevSuccess();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Progress is hidden for every failure before the type check, so an
                            // error that is not a PlatformApiError clears the spinner but shows no
                            // message.
                            if (mView != null) {
                                mView.onHideProgress();
                            }
                            if (throwable instanceof PlatformApiError) {
                                if (mView != null) {
                                    // The cast is guarded by the instanceof above, and the view
                                    // receives the platform's own error description text.
                                    PlatformApiError error = (PlatformApiError) throwable;
                                    int code = error.getPlatformErrorCode();
                                    if (code == 80031) {
                                        mView.onAddDevFailed(error.getErrorDescription());

                                    } else {
                                        mView.onAddDevFailed(error.getErrorDescription());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public boolean verifyDeviceAlias(String deviceAlias) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected with a string
        // resource, while a whitespace-only alias such as " " passes.
        if (TextUtils.isEmpty(deviceAlias)) {
            if (mView != null) {
                mView.onDevNameIllegal(R.string.device_alias_can_not_be_null);
            }
            return false;
        }
        return true;
    }

    @Override
    public void preRreshDeviceList() {
        // The returned list is never read; the call only acts as a refresh signal for the view.
        Velravik.get().getPlatformDeviceService().getDeviceList(1, 1, Integer.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDeviceListResult>() {
                    @Override
                    public void accept(GetDeviceListResult getDeviceListResult) {
                        if (mView != null) {
                            mView.preRefreshDevListSuccess();
                            mView.onHideProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mView != null) {
                            // A failure makes the same two view calls as success, so the view
                            // moves on whether or not the refresh worked.
                            mView.preRefreshDevListSuccess();
                            mView.onHideProgress();
                        }
                    }
                });
    }

    @Override
    public void getProductConfig(int productId, List<String> configNames) {
        // The SDK call is wrapped by RxBridge.toV3 before the RxJava 3 operators are applied; the
        // request runs on the io scheduler and the result arrives on the main thread.
        RxBridge.toV3(Velravik.get().getPlatformDeviceInfoService().getProductConfig(productId, configNames))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetProductConfigResult>() {
                    @Override
                    public void accept(GetProductConfigResult getProductConfigResult) {
                        if (mView != null) {
                            // The config result is not handed over; the view is only told that the
                            // request succeeded.
                            mView.getProductConfigSucc();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the error is printed and the view gets no callback.
                        throwable.printStackTrace();
                    }
                });
    }
}
