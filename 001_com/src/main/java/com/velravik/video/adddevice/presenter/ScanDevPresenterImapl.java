/*
 * Checks a device id against the platform and sends the answer to one view outcome: not existing,
 * already added, offline, or ready to add. An empty id is rejected locally without a request.
 * Otherwise the model's state check runs and its result or error is handled on the main thread.
 * The ConnectionMode is stored at construction, and every view call is guarded against a null
 * view.
 */
package com.velravik.video.adddevice.presenter;

import android.text.TextUtils;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.throwable.PlatformApiError;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.model.CheckDevStatusModelImpl;
import com.velravik.video.adddevice.model.ICheckDevStatusModel;
import com.velravik.video.adddevice.view.IScanDevView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class ScanDevPresenterImapl implements IScanDevPresenter {
    private ConnectionMode mMode;
    private IScanDevView mView;
    private ICheckDevStatusModel mModel;

    public ScanDevPresenterImapl(IScanDevView view, ConnectionMode connectionMode) {
        mView = view;
        mMode = connectionMode;
        mModel = new CheckDevStatusModelImpl();
    }

    @Override
    public void checkDevStatus(String deviceId) {
        // verifyDevId has already reported an invalid id, so no request is made in that case.
        if (verifyDevId(deviceId)) {
            mModel.checkDeviceState(deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeviceAddedOnlineInfoV4>() {
                        @Override
                        public void accept(DeviceAddedOnlineInfoV4 info) {
                            handleStatus(info);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A PlatformApiError reports its description. Other failures
                            // report their message.
                            if (throwable instanceof PlatformApiError) {
                                if (mView != null) {
                                    mView.onDeviceStatusCheckFailed(((PlatformApiError) throwable)
                                            .getErrorDescription());
                                }
                            } else if (mView != null) {
                                mView.onDeviceStatusCheckFailed(throwable.getMessage());
                            }
                        }
                    });
        }
    }

    private void handleStatus(DeviceAddedOnlineInfoV4 info) {
        // Existence is checked first. An unknown id goes through onDeviceIdIllegal, the same
        // callback used for an empty id, and its added and online states are not looked at.
        if (info.getExistedState() == ExistedState.ID_NOT_EXISTED) {
            if (mView != null) {
                mView.onDeviceIdIllegal(HQApplication.get().getString(R.string.device_not_exist));
            }
        } else {
            AddedState addedSt = info.getAddedState();
            OnlineType onlineSt = info.getOnlineType();
            // Added state wins over online state, so an added device reports onDeviceAdded even
            // while it is offline. OTHER_ADDED and SELF_ADDED lead to the same call with the owner
            // name.
            if (addedSt == AddedState.OTHER_ADDED) {
                // 设备已添加
                if (mView != null) {
                    mView.onDeviceAdded(info.getDeviceId(), info.getOwnerName());
                }
            } else if (addedSt == AddedState.SELF_ADDED) {
                // 设备已添加
                if (mView != null) {
                    mView.onDeviceAdded(info.getDeviceId(), info.getOwnerName());
                }
            } else if (onlineSt == OnlineType.OFFLINE || onlineSt == OnlineType.OTHER) {
                if (mView != null) {
                    mView.onDeviceOffline(info.getDeviceId());
                }
            } else {
                // Any remaining online type on a device that is not added means it can be added.
                if (mView != null) {
                    mView.onDeviceCanAdd(info.getDeviceId());
                }
            }
        }
    }

    @Override
    public boolean verifyDevId(String deviceId) {
        // Both null and "" fail, and the message comes from the application's string resources.
        if (TextUtils.isEmpty(deviceId)) {
            if (mView != null) {
                mView.onDeviceIdIllegal(HQApplication.get().getString(R.string.device_id_illegal));
            }
            return false;
        }
        return true;
    }
}
