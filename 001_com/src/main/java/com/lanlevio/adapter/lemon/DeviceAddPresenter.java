/*
 * Validates a device id, asks the model for its added and online state, and turns the reply into
 * at most one view callback. queryDeviceState runs checkDeviceId first, then subscribes to the
 * model's observable with results delivered on the Android main thread. A reply goes through
 * showDeviceState and a failure goes to showQueryError. Each view call is skipped when view is
 * null.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.beans.ConnectionMode;
import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 设备添加通用操作
 */
public class DeviceAddPresenter implements DeviceAddContract.Presenter {
    public DeviceAddContract.View view;
    public Context context;
    /**
     * Always a DeviceAddedOnlineSource after construction; it is public, so it can be swapped
     * before queryDeviceState runs.
     */
    public DeviceAddContract.Model model;
    public ConnectionMode connectionMode;

    public DeviceAddPresenter(Context context, DeviceAddContract.View view, ConnectionMode connectionMode) {
        this.view = view;
        this.connectionMode = connectionMode;
        this.context = context;
        model = new DeviceAddedOnlineSource();
    }

    @Override
    public void queryDeviceState(String deviceId) {
        if (checkDeviceId(deviceId)) {
            model.getDeviceAddedOnlineInfo(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeviceAddedOnlineInfoV4>() {
                @Override
                public void accept(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                    //绑定状态查询成功
                    showDeviceState(deviceAddedOnlineInfoV4);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {

                    if (view != null) {
                        // A PlatformApiError shows its own description; any other Throwable falls
                        // back to the network_error0 string from the application resources.
                        if (throwable instanceof PlatformApiError) {
                            view.showQueryError(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            view.showQueryError(VelravikApplication.get().getResources().getString(R.string.network_error0));
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean checkDeviceId(String deviceId) {
        // TextUtils.isEmpty is true for both null and "", so either case shows device_id_illegal
        // and queryDeviceState sends no request.
        if (TextUtils.isEmpty(deviceId)) {
            if (view != null) {
                view.showDeviceIdError(context.getString(R.string.device_id_illegal));
            }
            return false;
        } else {
            return true;
        }
    }

    //显示设备状态
    public final void showDeviceState(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
        // A nonexistent id short-circuits the method, so the added and online states are never
        // read.
        if (deviceAddedOnlineInfoV4.getExistedState() == ExistedState.ID_NOT_EXISTED) {
            if (view != null) {
                view.showDeviceIdError(context.getString(R.string.device_not_exist));
            }
        } else {
            AddedState addedState = deviceAddedOnlineInfoV4.getAddedState();
            OnlineType onlineType = deviceAddedOnlineInfoV4.getOnlineType();

            // Binding is checked before reachability, so a device added by anyone is reported as
            // added even while offline. OTHER_ADDED and SELF_ADDED make the same onDeviceAdded
            // call with the id and owner name.
            if (addedState == AddedState.OTHER_ADDED) {//被他人绑定
                if (view != null) {
                    view.onDeviceAdded(deviceAddedOnlineInfoV4.getDeviceId(), deviceAddedOnlineInfoV4.getOwnerName());
                }
            } else if (addedState == AddedState.SELF_ADDED) {
                if (view != null) {
                    view.onDeviceAdded(deviceAddedOnlineInfoV4.getDeviceId(), deviceAddedOnlineInfoV4.getOwnerName());
                }
            } else if (onlineType == OnlineType.OFFLINE || onlineType == OnlineType.OTHER) {
                if (view != null) {
                    view.onDeviceOffline(deviceAddedOnlineInfoV4.getDeviceId());
                }
            } else {
                //处于可添加状态（未被添加和在线都属于此情况）
                if (view != null) {
                    view.onDeviceAddable(deviceAddedOnlineInfoV4.getDeviceId());
                }
            }
        }
    }
}
