/*
 * Renames a device and reports success or failure to the view, choosing one of two backends by
 * build flavor. Both paths deliver their result on the Android main thread. The smart-home path
 * wraps its callback values in an RxJava Single to switch threads, while the other path observes
 * the device-info service's stream there.
 */
package com.garviza.video.plugin.c314.setting.pro.presenters;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.video.plugin.c314.setting.pro.contract.RenameContract;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.utils.LogUtil;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RenamePresenterImpl extends BasePresenter<RenameContract.RenameView>
        implements RenameContract.RenamePresenter {

    public RenamePresenterImpl(RenameContract.RenameView contractView) {
        super(contractView);
    }


    /**
     * Renames a device. The FenraVio flavor goes through the Velravik device-info service, and every
     * other flavor goes through the smart-home manager.
     */
    @Override
    public void reName(String deviceId, String deviceName) {
        if (VelravikApplication.isFlavorFenraVio()) {
            renameFenravioDevice(deviceId, deviceName);
            // This return keeps the FenraVio path from also issuing the smart-home rename.
            return;
        }
        LogUtil.e("SmarthomeManager2", "SmarthomeManager2 reName start");
        AppHelper.getSmartHomeManager().setDeviceName(deviceId, deviceName, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int showType, String title, String ext) {
                // The name the caller sent is echoed back to the view on success; nothing from the
                // callback is passed on.
                Single.just(deviceName).observeOn(AndroidSchedulers.mainThread()).subscribe(name -> {
                    getView().onRenameSuccess(name);
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String errorExt) {
                // The log text reads as a name-change failure and lists the error code and both
                // message strings.
                LogUtil.e("SmarthomeManager2", "修改名称失败：" + errorCode + " s: " + errorMessage + " s1: " + errorExt);
                Single.just(errorCode).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    // The view gets only the error code after " -", so code 500 becomes " -500".
                    getView().onRenameFail(" -" + String.valueOf(integer));
                });

            }
        });
    }


    private void renameFenravioDevice(String devId, String deviceName) {
        // A refusal arrives as a result object, not an exception, so success() is checked in the
        // first handler and thrown errors go to the second.
        Velravik.get().getDeviceInfoService().setDeviceAlia(106, devId, deviceName)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<UserDeviceEditResult>() {
                    @Override
                    public void call(UserDeviceEditResult userDeviceEditResult) {
                        // The view may be detached by the time the service answers, so it is
                        // checked before either outcome is reported.
                        if( getView() != null ){
                            if (userDeviceEditResult.success()) {
                                getView().onRenameSuccess(deviceName);
                            } else {
                                getView().onRenameFail("userDeviceEditResult not success");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            // A thrown error is shown after " -" like the smart-home error codes;
                            // a null message yields " -null" by Java string concatenation.
                            getView().onRenameFail(" -" + throwable.getMessage());
                        }
                    }
                });
    }

}
