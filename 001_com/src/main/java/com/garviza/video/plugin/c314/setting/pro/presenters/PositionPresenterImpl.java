/*
 * Sends a device's new room name to the smart-home manager and reports the outcome to the view.
 * The manager answers through a callback, so each outcome is re-posted onto the Android main
 * thread with an RxJava Single before the view is touched. The view is null-checked first because
 * it may have been detached while the request was pending.
 */
package com.garviza.video.plugin.c314.setting.pro.presenters;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.video.plugin.c314.setting.pro.contract.PositionContract;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class PositionPresenterImpl extends BasePresenter<PositionContract.PositionView>
        implements PositionContract.PositionPresenter {

    public PositionPresenterImpl(PositionContract.PositionView contractView) {
        super(contractView);
    }


    @Override
    public void setPosition(String deviceName, final String roomName) {
        AppHelper.getSmartHomeManager().setDeviceRoomName(deviceName, roomName, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int showType, String title, String ext) {
                // On success the view receives the room name the caller passed in; the callback's
                // showType, title and ext are not used.
                Single.just(roomName).observeOn(AndroidSchedulers.mainThread()).subscribe(position -> {
                    if (getView() != null) {
                        getView().onSetPositionSuccess(position);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String errorExt) {
                Single.just(roomName).observeOn(AndroidSchedulers.mainThread()).subscribe(position -> {
                    if (getView() != null) {
                        getView().onSetPositionFail();
                    }
                });
            }
        });
    }

}
