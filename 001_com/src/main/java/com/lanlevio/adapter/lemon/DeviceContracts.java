/*
 * Groups the view, presenter, data-query and status-sink interfaces for a device detail screen as
 * nested contracts that implementers pick from.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDetailInfoResult;

import io.reactivex.rxjava3.core.Observable;

public interface DeviceContracts {

    interface LoadingView2 {
        void showError(String message);

        void hideLoading();
    }

    interface MessageSink {
        void showMessage(String message);
    }

    /**
     * Each lookup is keyed by device id and returns an RxJava3 Observable; getDeviceDetail also
     * takes a leading int argument.
     */
    interface DeviceQuery {
        Observable<Device> getDevice10(String deviceId);

        Observable<String> getDeviceName(String deviceId);

        Observable<GetNetInfoResponse> getNetInfo2(String deviceId);

        Observable<DeviceBaseInfo> getDeviceBaseInfo2(String deviceId);

        Observable<UserDeviceDetailInfoResult> getDeviceDetail(int meowLine, String deviceId);
    }

    interface DeviceDetailView extends LoadingView2 {
        void showNetInfo(String info);
        void showSleepState();
        void showDeviceName(String name);
        void showDeviceModel(String model);
        void showCredentials(String username, String password, String token);

        void showContent();
        @Override
        void showError(String message);

        void showSaveSuccess();
        void showDeleteSuccess();
        void showEmpty(String address);
        @Override
        void hideLoading();
        void hideProgress();

        void showBaseInfo(DeviceBaseInfo data);
        void showFirmware(String version);
        void showLocation(String location);
        void showCover(String url);
    }

    /**
     * Presenter entry points; each takes a device id and reports back through a view.
     */
    interface DeviceDetailPresenter {
        void loadDeviceInfo(String deviceId);
        void loadFirmwareInfo(String deviceId);
        void loadOnlineInfo(String deviceId);
        void checkNewFirmware(String deviceId);
    }

    /**
     * Adds start, update and failure callbacks, each taking a string, on top of showMessage.
     */
    interface StatusSink extends MessageSink {
        void onStart(String s);
        void onUpdate(String s);
        void onFailure(String message);
    }
}
