/*
 * Renames a device through a chain of remote calls and, once the chain completes, stores the new
 * name in the application and in DeviceCache. When the flavor flag is true, a SmarthomeManager2
 * rename must succeed before the DeviceInfoService alias update runs. When isMeeTimeAcvite is set,
 * a CAAS nickname update follows, and its failure is swallowed. The attached RenameView is told
 * when the chain starts, succeeds or fails, and the Subscription is kept so cancelRenameTask can
 * stop it.
 */
package com.belvilix.settings.rename.presenter;


import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasNickNameResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.belvilix.settings.rename.RenameView;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RenamePresenterImpl extends BasePresenter<RenameView> implements RenamePresenter {
    private static final String TAG = "RenamePresenterImpl";

    /**
     * Holds the Subscription from the latest reName call, and cancelRenameTask resets it to null.
     */
    private Subscription renameTask;

    public RenamePresenterImpl(RenameView attachedView) {
        super(attachedView);
    }

    @Override
    public void reName(final String devId, final String newName) {
        Log.d(TAG, "reName() called with: devId = [" + devId + "], newName = [" + newName + "]");

        // Observable.create defers the action to subscription time, so setDeviceName is called
        // only when the flavor branch below subscribes. On success it emits a single true and then
        // completes.
        final  Observable<Boolean> smartHomeRenameTask =  Observable.create(new Action1<Emitter<Boolean>>() {
            @Override
            public void call(final Emitter<Boolean> emitter) {
                String huaweiDeviceId = VelravikApplication.get().getHuaweiDeviceId();
                // An empty id errors the stream before any external call is made, which ends the
                // whole rename in onRenameFail.
                if (TextUtils.isEmpty(huaweiDeviceId)) {
                    Log.e(TAG, "huaweiDeviceId is empty");
                    try {
                        emitter.onError(new RuntimeException("huaweiDeviceId is empty"));
                    }catch (Exception e) {

                    }
                } else {
                    // The callback may arrive on any thread, and BUFFER mode holds emissions until
                    // the downstream can take them.
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).setDeviceName(huaweiDeviceId, newName, new ICallback() {

                        @Override
                        public void onSuccess(int code, String msg, String value) {
                            Log.d(TAG, "reName onSuccess() called with: i = [" + code + "], s = [" + msg + "], s1 = [" + value + "]");
                            try {
                                emitter.onNext(true);
                                emitter.onCompleted();
                            }catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(int code, String msg, String value) {
                            Log.e("SmarthomeManager2", "修改名称失败：" + code + " s: " + msg + " s1: " + value);
                            try {
                                emitter.onError(new RuntimeException("SmarthomeManager2.setDeviceName failed " + code + " ," + msg + " ," + value));
                            }catch (Exception e) {

                            }
                        }
                    });
                }
            }
        }, Emitter.BackpressureMode.BUFFER);

        // Each service call gets its own trace id.
        final Observable<UserDeviceEditResult> infoServiceRenameTask = DeviceInfoService.getDeviceInfoService()
                .setDeviceAlia(BaseRequest.createTraceId(), devId, newName);
        final  Observable<SetDevCaasNickNameResult> caasNickNameTask = DeviceInfoService.getDeviceInfoService()
                        .setDeviceCaasNickName(BaseRequest.createTraceId(), devId, newName);

        // The flavor flag decides the first stage. When true, the alias update is subscribed only
        // after the SmarthomeManager2 rename emits, so a failure there skips the alias update
        // entirely. When false, the alias update runs alone.
        renameTask = Observable.just(VelravikApplication.isFlavorHuaWei())
                .flatMap(new Func1<Boolean, Observable<UserDeviceEditResult>>() {
                    @Override
                    public Observable<UserDeviceEditResult> call(Boolean isFlavorHuaWei) {
                        if (isFlavorHuaWei) {
                            return smartHomeRenameTask.flatMap(new Func1<Boolean, Observable<UserDeviceEditResult>>() {
                                @Override
                                public Observable<UserDeviceEditResult> call(Boolean ignore) {
                                    return infoServiceRenameTask;
                                }
                            });
                        } else {
                            return infoServiceRenameTask;
                        }
                    }
                }).flatMap(new Func1<UserDeviceEditResult, Observable<UserDeviceEditResult>>() {
                    @Override
                    public Observable<UserDeviceEditResult> call(final UserDeviceEditResult userDeviceEditResult) {
                        boolean bEnable = VelravikApplication.isMeeTimeAcvite;
                        if (true == bEnable) {
                            // The CAAS result is mapped back to the alias result so the stream
                            // type stays UserDeviceEditResult. If the nickname call errors,
                            // onErrorReturn still emits the same alias result, so the rename
                            // counts as a success.
                            return caasNickNameTask.map(new Func1<SetDevCaasNickNameResult, UserDeviceEditResult>() {
                                @Override
                                public UserDeviceEditResult call(SetDevCaasNickNameResult setDevCaasNickNameResult) {
                                    return userDeviceEditResult;
                                }
                            }).onErrorReturn(new Func1<Throwable, UserDeviceEditResult>() {
                                @Override
                                public UserDeviceEditResult call(Throwable throwable) {
                                    Log.e(TAG, "畅联重命名失败", throwable);
                                    return userDeviceEditResult;
                                }
                            });
                        } else {
                            return Observable.just(userDeviceEditResult);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        attachedView.onRenameStart();
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        VelravikApplication.get().setDeviceName(newName);
                        DeviceCache.getInstance().updateDeviceAlias(devId, newName);
                    }
                })
                .subscribe(new Action1<UserDeviceEditResult>() {
                    @Override
                    public void call(UserDeviceEditResult userDeviceEditResult) {
                        attachedView.onRenameSucc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        attachedView.onRenameFail();
                    }
                });
        // The subscription is also handed to the base presenter's autoClear.
        autoClear(renameTask);
    }

    @Override
    public void cancelRenameTask() {
        // If reName was never called, or the task was already cancelled, this only resets the
        // field.
        if (renameTask != null) {
            renameTask.unsubscribe();
        }
        renameTask = null;
    }
}
