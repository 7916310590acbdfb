/*
 * Reads and writes NorleZo status on a device through the device SDK's command API. Each method
 * resolves the device by id from DeviceCache and builds a request carrying a channel number.
 * fetchNorleZo and updateNorleZo return Observables for the caller to subscribe to, and
 * fetchNorleZo zips channels 1 and 2 into one Pair. resetNorleZo and saveNorleZoStatus subscribe
 * themselves, both on channel 1, and report to the NorleZoCallback passed to the constructor, so
 * they need that constructor rather than the no-argument one. Every result is observed on the
 * Android main thread.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetNorleZoStatusRequest;
import com.velravik.sdk.device.service.request.SetNorleZoStatusRequest;
import com.velravik.sdk.device.service.response.GetNorleZoStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Pair;

public class NorleZoPresenter implements NorleZoRepository {

    /**
     * Log tag; only updateNorleZo logs with it.
     */
    public String tag = "NorleZoPresenterImpl";

    /**
     * Receives the results of resetNorleZo and saveNorleZoStatus; it is public and is also read
     * through the static getView.
     */
    public NorleZoCallback view;

    public NorleZoPresenter(NorleZoCallback callback) {
        this.view = callback;
    }

    public NorleZoPresenter() {
    }

    public static NorleZoCallback getView(NorleZoPresenter presenter) {
        return presenter.view;
    }

    @Override
    public Observable<Pair<NorleZoStatus, NorleZoStatus>> fetchNorleZo(String deviceId) {
        // The Pair's first value holds channel 1 and its second holds channel 2. zip emits once
        // both queries have emitted, and an error from either one, such as a missing device, fails
        // the whole stream.
        return Observable.zip(queryNorleZoStatus(deviceId, 1), queryNorleZoStatus(deviceId, 2), Pair::new);
    }

    @Override
    public Observable<BaseCmdResponse> updateNorleZo(String deviceId, int channel, NorleZoStatus status) {
        Log.i(tag, "setNorleZoStatusWithObserve() channel " + channel);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A missing device becomes an error emission instead of a thrown exception, so it reaches
        // the subscriber's error handler.
        if (device == null) {
            return Observable.error(new Throwable("device == null"));
        }
        CmdDeviceInfo deviceInfo = device.getCmdDeviceInfo();
        SetNorleZoStatusRequest request = new SetNorleZoStatusRequest();
        request.setCh_no(channel);
        request.setStatus(status);
        // The response is passed on unmapped, so the caller sees the SDK's BaseCmdResponse.
        return Velravik.get().getDeviceSdk()
                .command()
                .setNorleZoStatus(deviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void resetNorleZo(String deviceId) {
        // With no cached device the method returns without calling the view, so the view gets
        // neither a status nor a message.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        CmdDeviceInfo deviceInfo = device.getCmdDeviceInfo();

        GetNorleZoStatusRequest getNorleZoStatusRequest = new GetNorleZoStatusRequest();
        // Only channel 1 is read; the response goes to onNorleZoStatusChanged through
        // onStatusResponse, and failures go to onStatusError.
        getNorleZoStatusRequest.setCh_no(1);
        Velravik.get().getDeviceSdk()
                .command()
                // 获取现在状态
                .getNorleZoStatus(deviceInfo, getNorleZoStatusRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStatusResponse, this::onStatusError);
    }

    @Override
    public void saveNorleZoStatus(String deviceId, NorleZoStatus status) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        CmdDeviceInfo deviceInfo = device.getCmdDeviceInfo();
        SetNorleZoStatusRequest request = new SetNorleZoStatusRequest();
        // The channel is fixed at 1 here, while updateNorleZo takes it as an argument.
        request.setCh_no(1);
        request.setStatus(status);

        Velravik.get().getDeviceSdk()
                .command()
                .setNorleZoStatus(deviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        // The view is told the status that was requested, not one read back from
                        // the device, and the command is reported with code 0.
                        view.onNorleZoStatusUpdated(status);
                        EventReporter2.reportDeviceCmd("SetNorleZoStatus", 0, 0L, "设置成功" + status);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // BaseCmdResponse is itself a Throwable, so command failures arrive
                        // carrying a code. Any other error, and any other code, is passed to the
                        // view as its toString text.
                        if (throwable instanceof BaseCmdResponse) {
                            // 20186 时同样视为设置成功
                            if (((BaseCmdResponse) throwable).getCode() == 20186) {
                                view.onNorleZoStatusUpdated(status);
                            } else {
                                view.onNorleZoMessage(throwable.toString());
                            }
                        } else {
                            view.onNorleZoMessage(throwable.toString());
                        }
                    }
                });
    }

    /**
     * Channel is passed through as given; fetchNorleZo calls this with 1 and 2. The response
     * is reduced to its status before switching to the main thread.
     */
    public final Observable<NorleZoStatus> queryNorleZoStatus(String deviceId, int channel) {
        // Each call looks up the device on its own, so fetchNorleZo checks the cache once per
        // channel.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return Observable.error(new Throwable("device == null"));
        }
        CmdDeviceInfo deviceInfo = device.getCmdDeviceInfo();
        GetNorleZoStatusRequest request = new GetNorleZoStatusRequest();
        request.setCh_no(channel);
        //切换主线程
        return Velravik.get().getDeviceSdk()
                .command()
                // 获取现在状态
                .getNorleZoStatus(deviceInfo, request)
                .map(GetNorleZoStatusResponse::getNorleZoStatus)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void onStatusResponse(GetNorleZoStatusResponse getNorleZoStatusResponse) throws Throwable {
        // A null response leads to no view call at all.
        if (getNorleZoStatusResponse != null) {
            view.onNorleZoStatusChanged(getNorleZoStatusResponse.getNorleZoStatus());
        }
    }

    private void onStatusError(Throwable throwable) throws Throwable {
        // The "get====" prefix separates read failures from write failures, which share the same
        // onNorleZoMessage callback.
        view.onNorleZoMessage("get====" + throwable.toString());
    }
}
