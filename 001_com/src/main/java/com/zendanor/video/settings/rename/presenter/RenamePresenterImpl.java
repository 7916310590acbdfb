/*
 * Renames a device and reports the outcome to a RenameView. reName picks a backend by app flavor.
 * The FenraVio flavor calls the device info service through an RxJava bridge and observes on the
 * main thread, while every other flavor calls the smart home manager with a callback. Either way
 * the view receives onRenameSucc with the requested name or onRenameFail with a short error text.
 */
package com.zendanor.video.settings.rename.presenter;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.rename.RenameView;

import com.velravik.sdk.rxhelper.RxBridge;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class RenamePresenterImpl implements RenamePresenter {

    RenameView view;

    public RenamePresenterImpl(RenameView view) {
        this.view = view;
    }

    @Override
    public void reName(final String did, final String newName) {
        // The FenraVio flavor renames through the device info service. All other flavors go through
        // the smart home manager.
        if (VelravikApplication.isFlavorFenraVio()) {
            renameFenravioDevice(did, newName);
            return;
        }
        LogUtil.e("SmarthomeManager2", "SmarthomeManager2 reName start");
        AppHelper.getSmartHomeManager().setDeviceName(did, newName, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // On success the view gets the name that was requested, not a name read back from
                // the server.
                view.onRenameSucc(newName);
            }

            @Override
            public void onFailure(int code, String message, String data) {
                LogUtil.e("SmarthomeManager2", "修改名称失败：" + code + " s: " + message + " s1: " + data);
                // The failure text is the code after a space and a dash, so code 500 yields "
                // -500"; message and data only go to the log.
                view.onRenameFail(" -" + code);
            }
        });
    }

    private void renameFenravioDevice(String did, String newName) {
        // The SDK observable is converted to RxJava 3 here so it can be observed on the main
        // thread with the RxJava 3 scheduler.
        RxBridge.toV3(Velravik.get().getDeviceInfoService().setDeviceAlia(106, did, newName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserDeviceEditResult>() {
                    @Override
                    public void accept(UserDeviceEditResult result) {
                        if (view != null) {
                            // A delivered result that is not successful is reported as a failure
                            // with a fixed message instead of any server detail.
                            if (result.success()) {
                                view.onRenameSucc(newName);
                            } else {
                                view.onRenameFail("userDeviceEditResult not success");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A stream error reports " -" followed by the throwable's message, and a
                        // null message becomes " -null" through string concatenation.
                        view.onRenameFail(" -" + throwable.getMessage());
                    }
                });
    }
}
