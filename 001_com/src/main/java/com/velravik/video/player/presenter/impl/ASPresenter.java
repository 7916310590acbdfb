/*
 * Fetches a device's assurance service state from the platform and reports to an IASView only
 * whether the request succeeded. The constructor keeps the view only when it is an IASView, and
 * both callbacks check it for null, so any other view type gets no callbacks.
 */
package com.velravik.video.player.presenter.impl;

import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.device.GetAssuranceServiceResult;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.player.presenter.IASPresenter;
import com.belvilix.main.view.IASView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ASPresenter implements IASPresenter {
    IASView iasView;

    public ASPresenter(IBaseView iBaseView) {
        if (iBaseView != null && iBaseView instanceof IASView) {
            iasView = (IASView) iBaseView;
        }
    }

    @Override
    public void getAssuranceService(String deviceId) {
        // The call runs on an io thread and its result is delivered on the Android main thread;
        // the result body is not read, so any emitted value counts as success.
        RxBridge.toV1(Velravik.get().getPlatformDeviceService().getAssuranceServState(1001, deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetAssuranceServiceResult>() {
                    @Override
                    public void call(GetAssuranceServiceResult getAssuranceServiceResult) {
                        if (null != iasView) {
                            iasView.onShowASSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != iasView) {
                            iasView.onShowASFailure();
                        }
                    }
                });
    }
}
