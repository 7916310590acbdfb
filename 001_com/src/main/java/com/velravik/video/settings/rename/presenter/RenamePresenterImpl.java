/*
 * Connects the rename screen to device data. loadData sends the cached device's alias to the view.
 * reName sends the new alias through DeviceInfoService, showing a loading state while the request
 * runs, and maps the result to success or failure callbacks. Result callbacks check attachedView,
 * inherited from BasePresenter, for null first.
 */
package com.velravik.video.settings.rename.presenter;

import com.garviza.app.arch.mvp.BasePresenter;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.video.settings.rename.RenameView;
import com.velravik.video.settings.rename.model.RenameModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class RenamePresenterImpl extends BasePresenter<RenameView> implements RenamePresenter {
    RenameModel model;

    public RenamePresenterImpl(RenameModel model, RenameView renameView) {
        super(renameView);
        this.model = model;
    }

    @Override
    public void loadData(String deviceId) {
        // No scheduler is applied, so with the model's Observable.just the alias arrives on the
        // calling thread before subscribe returns; errors are dropped.
        model.getDevice(deviceId).subscribe(new Subscriber<Device>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Device device) {
                // Also guards against a device that has no alias being passed on as null, which
                // onGetAlias cannot handle.
                if (attachedView != null) {
                    attachedView.onGetAlias(device.getAlias());
                }
            }
        });
    }

    @Override
    public void reName(String deviceId, String nameStr) {
        DeviceInfoService.getDeviceInfoService()
                .setDeviceAlia(8912, deviceId, nameStr)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        attachedView.loading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        attachedView.cancelLoading();
                    }
                })
                .subscribe(new Action1<UserDeviceEditResult>() {
                    @Override
                    public void call(UserDeviceEditResult result) {
                        if (attachedView != null) {
                            // A delivered result whose success() is false is handled the same as a
                            // thrown error: both end in onRenameFail.
                            if (result.success()) {
                                attachedView.onRenameSucc();
                            } else {
                                attachedView.onRenameFail();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Network or service errors arrive here on the main thread because of
                    // observeOn.
                    @Override
                    public void call(Throwable throwable) {
                        if (attachedView != null) {
                            attachedView.onRenameFail();
                        }
                    }
                });
    }
}
