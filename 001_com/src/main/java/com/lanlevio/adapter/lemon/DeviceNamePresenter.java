/*
 * Renames a device and reports the outcome to its view, choosing one of two backends by app
 * flavor. One path calls the SDK device info service through RxJava 1 and checks the result's
 * success flag; the other calls the smart home manager with a listener whose two callbacks map to
 * error and success. Both paths move to the Android main thread before touching the view and skip
 * the view when getView() returns null.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

public class DeviceNamePresenter extends BasePresenter<DeviceNameContract.View> implements DeviceNameContract.Presenter {


    public DeviceNamePresenter(DeviceNameContract.View view) {
        super(view);
    }

    @Override
    public void renameDevice(String deviceId, String alias) {
        // The FenraVio flavor renames through the device info service; all other flavors use the
        // smart home manager listener.
        if (DataApplication.isFlavorFenraVio()) {
            renameDeviceAlias(deviceId, alias);
        }
        else {
            LogUtil.e("SmarthomeManager2", "SmarthomeManager2 reName start");
            // The listener's onDeviceAdded callback is handled as the failure outcome and
            // onDeviceRemoved as the success outcome.
            AppHelper.getSmartHomeManager2().setDeviceName(deviceId, alias, new DeviceEventListener() {
                @Override
                public void onDeviceAdded(int code, String message, String data) {

                    LogUtil.e("SmarthomeManager2", "修改名称失败：" + code + " s: " + message + " s1: " + data);
                    // Wrapping the code in a Single observed on the main thread moves the view
                    // call off the listener's thread; the subscription is not kept.
                    Single.just(code).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showError);
                }

                @Override
                public void onDeviceRemoved(int code, String message, String data) {
                    // On success the view receives the alias that was requested, not anything from
                    // the callback's data.
                    Single.just(alias).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showSuccess);
                }

                private void showSuccess(String name) throws Throwable {
                    if (getView() != null) {
                        getView().onDeviceRenamed(name);
                    }
                }

                private void showError(Integer code) throws Throwable {
                    if (getView() != null) {
                        // Error text is the code prefixed with " -", e.g. code 3 gives " -3".
                        getView().showError(" -" + code);
                    }
                }
            });


        }
    }




    /**
     * Reports the requested alias on success; a result whose success() is false and any thrown
     * error both end in showError.
     */
    public final void renameDeviceAlias(final String deviceId, final String alia) {
        Velravik.get().getDeviceInfoService().setDeviceAlia(106, deviceId, alia)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<UserDeviceEditResult>() {
                    @Override
                    public void call(UserDeviceEditResult userDeviceEditResult) {
                        //View存在，且success
                        if (getView() != null) {
                            if (userDeviceEditResult.success()) {
                                getView().onDeviceRenamed(alia);
                            } else {
                                getView().showError("userDeviceEditResult not success");
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            // A null message gives the text " -null".
                            getView().showError(" -" + throwable.getMessage());
                        }
                    }
                });
    }
}
