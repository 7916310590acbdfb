/*
 * Sends LED commands to a device through the SDK's command service and reports the results to a
 * TipsView. Each method builds device info from the device id with DeviceCommandUtils and a
 * request with setCh_no(1). It then subscribes with results observed on the Android main thread,
 * so view calls run on the UI thread. No subscribeOn is set, so the thread the request itself runs
 * on is left to the SDK. Subscriptions are not stored, so a request cannot be cancelled from here.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.response.GetFuncListResponse;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class LedDevicePresenter implements LedPresenterContract {
    /**
     * Set once in the constructor and never cleared, so callbacks reach it whenever a response
     * arrives.
     */
    public TipsView view;

    public LedDevicePresenter(TipsView view) {
        this.view = view;
    }

    @Override
    public void fetchFuncList(String deviceId) {

        CmdDeviceInfo cmdDeviceInfo = DeviceCommandUtils.buildVideoDeviceInfo(deviceId);
        GetFuncListRequest getDefenseSetReq = new GetFuncListRequest();
        getDefenseSetReq.setCh_no(1);

        Velravik.get().getDeviceSdk().command()
                .getFuncList(cmdDeviceInfo, getDefenseSetReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetFuncListResponse>() {
                               @Override
                               public void accept(GetFuncListResponse defenseSetResponse) {
                                   // getMethods is called but its result is not kept, and neither
                                   // this consumer nor the error consumer below passes anything to
                                   // the view.
                                   defenseSetResponse.getMethods();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                               }
                           }
                );
    }

    @Override
    public void setLedStatus(String deviceId, final int status) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCommandUtils.buildVideoDeviceInfo(deviceId);
        SetLedStatusRequest getDefenseSetReq = new SetLedStatusRequest();
        getDefenseSetReq.setCh_no(1);
        // status is both sent and captured by the success consumer, which reports this requested
        // value rather than one read from the response.
        getDefenseSetReq.setStatus(status);

        Velravik.get().getDeviceSdk().command()
                .setLedStatus(cmdDeviceInfo, getDefenseSetReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetLedStatusResponse>() {
                               @Override
                               public void accept(SetLedStatusResponse setLedStatusResponse) {
                                   // A null response leaves the view untouched, and any non-null
                                   // response counts as success.
                                   if (setLedStatusResponse != null)
                                       view.updateLedStatus(status);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // The error is shown as the throwable's toString with no
                                   // prefix, unlike in getLedStatus.
                                   view.showTitle(throwable.toString());
                               }
                           }
                );
    }

    @Override
    public void getLedStatus(String deviceId) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCommandUtils.buildVideoDeviceInfo(deviceId);
        GetLedStatusRequest getDefenseSetReq = new GetLedStatusRequest();
        getDefenseSetReq.setCh_no(1);

        Velravik.get().getDeviceSdk().command()
                .getLedStatus(cmdDeviceInfo, getDefenseSetReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetLedStatusResponse>() {
                               @Override
                               public void accept(GetLedStatusResponse ledStatusResponse) {
                                   if (ledStatusResponse != null)
                                       view.setStatus(ledStatusResponse.getStatus());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // The "get=" prefix lets a failed read be told apart from a
                                   // failed write in the title text.
                                   view.showTitle("get=" + throwable.toString());
                               }
                           }
                );
    }
}
