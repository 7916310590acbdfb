/*
 * Presenter that reads or sets a device's gesture call mode through the device SDK command API and
 * reports the outcome to its view. Each call looks up the device in DeviceCache, builds a request
 * for channel 0 and observes the result on the Android main thread. Results and errors go to
 * private handlers, which pass the mode or an error text to the view when one is attached. A
 * successful set reports nothing.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetGestureCallStatusRequest;
import com.velravik.sdk.device.service.request.SetGestureCallStatusRequest;
import com.velravik.sdk.device.service.response.GetGestureCallStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class GestureCallPresenter extends BasePresenter<GestureCallContract.View2> implements GestureCallContract.Presenter {
    @Override
    public void setGestureCallState(String deviceId, int mode) {
        // If the id is not cached and the lookup returns null, getCmdDeviceInfo throws before any
        // request is sent.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        SetGestureCallStatusRequest setGestureCallStatusRequest = new SetGestureCallStatusRequest();
        setGestureCallStatusRequest.setCh_no(0);
        setGestureCallStatusRequest.setMode(mode);
        // Observing on the main thread means every handler below calls the view from that thread.
        Velravik.get().getDeviceSdk().command().setGestureCallStatus(device.getCmdDeviceInfo(), setGestureCallStatusRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer(){
            @Override
            public final void accept(Object response) throws Throwable {
                // onSetSuccess is empty, so the view does not change after a successful set;
                // getGestureCallState has to be called again to show the new mode.
                GestureCallPresenter.onSetSuccess((BaseCmdResponse)response);
            }
        }, new Consumer(){
            @Override
            public final void accept(Object throwable) throws Throwable {
                // onSetError uses the same get= prefix as read failures, so the text alone cannot
                // show which call failed.
                GestureCallPresenter.this.onSetError((Throwable)throwable);
            }
        });
    }

    @Override
    public void getGestureCallState(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        GetGestureCallStatusRequest getGestureCallStatusRequest = new GetGestureCallStatusRequest();
        getGestureCallStatusRequest.setCh_no(0);
        Velravik.get().getDeviceSdk().command().getGestureCallStatus(device.getCmdDeviceInfo(), getGestureCallStatusRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer(){
            @Override
            public final void accept(Object response) throws Throwable {
                // The mode reported by the device is passed to onSwitchResult unchanged.
                GestureCallPresenter.this.onGetStatusSuccess((GetGestureCallStatusResponse)response);
            }
        }, new Consumer(){
            @Override
            public final void accept(Object throwable) throws Throwable {
                GestureCallPresenter.this.onGetStatusError((Throwable)throwable);
            }
        });
    }

    public GestureCallPresenter(GestureCallContract.View2 view) {
        super(view);
    }

    /**
     * A throwable with no message produces the text get=null, because StringBuilder appends a null
     * String as null.
     */
    private void onGetStatusError(Throwable throwable) throws Throwable {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("get=");
        stringBuilder.append(throwable.getMessage());
        // The view may be null, so each handler checks it before use.
        if (this.getView() != null) {
            this.getView().onLoadFailed(stringBuilder.toString());
        }
    }

    private void onGetStatusSuccess(GetGestureCallStatusResponse getGestureCallStatusResponse) throws Throwable {
        if (this.getView() != null) {
            this.getView().onSwitchResult(getGestureCallStatusResponse.getMode());
        }
    }

    private void onSetError(Throwable throwable) throws Throwable {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("get=");
        stringBuilder.append(throwable.getMessage());
        if (this.getView() != null) {
            this.getView().onLoadFailed(stringBuilder.toString());
        }
    }

    /**
     * Static and empty; the anonymous consumer calls it without going through the outer instance.
     */
    public static void onSetSuccess(BaseCmdResponse baseCmdResponse) throws Throwable {
    }
}
