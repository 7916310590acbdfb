/*
 * Reads and sets a device's distortion switch with RxJava. Results are delivered on the Android
 * main thread to the PlaybackCallback view, and each outcome is reported through EventReporter2.
 * onResult starts a read and keeps its Disposable; onFinish disposes that read if it is still
 * active.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetDistortionResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

public class DistortionPresenter implements PlaybackContract.PlaybackView {
    /**
     * Assigned by onResult; each call overwrites the previous reference with the new read's
     * subscription.
     */
    public Disposable distortionSubscription = null;
    public String tag = getClass().getSimpleName();
    public PlaybackContract.PlaybackCallback view;

    public DistortionPresenter(PlaybackContract.PlaybackCallback view) {
        this.view = view;
    }

    @Override
    public void onResult(String cid, int sn) {
        this.distortionSubscription = getDistortion(cid, sn);
    }

    @Override
    public void onDeviceState(String cid, int sn, boolean enable) {
        // The distortion switch is always sent for channel 0
        DeviceCommandUtils.setDistortion(cid, 0, enable ? 1 : 0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSetDistortionSuccess(enable, response), e -> onSetDistortionError(enable, e));
    }

    @Override
    public void onFinish() {
        // Copied to a local first so that the null and disposed checks and the log all refer to
        // one value.
        Disposable disposable = this.distortionSubscription;
        if (disposable != null && !disposable.isDisposed()) {
            Log.i(this.tag, "onDestroy() getDistortionSubscription.dispose();");
            this.distortionSubscription.dispose();
        }
    }

    /**
     * Returns the live subscription so onResult can keep it for onFinish. position is passed
     * unchanged to the device query.
     */
    public final Disposable getDistortion(String cid, int position) {
        Log.i(this.tag, "getDistortion()");
        return DeviceCommandUtils.getDistortion(cid, position).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGetDistortionSuccess(response), e -> onGetDistortionError(e));
    }

    private void onGetDistortionSuccess(GetDistortionResponse getDistortionResponse) throws Throwable {
        Log.i(this.tag, "getDistortionResponse status == " + getDistortionResponse.getStatus());
        // Only status 1 counts as enabled; any other status is shown to the view as off.
        this.view.onGetDistortion(getDistortionResponse.getStatus() == 1);
        // Reads are reported with event id 222, and successful sets use 221 in
        // onSetDistortionSuccess.
        EventReporter2.reportSwitch("GetDistortion", 222, "Distortion is " + getDistortionResponse.getStatus());
    }

    private void onGetDistortionError(Throwable throwable) throws Throwable {
        Log.e(this.tag, "getDistortion failed", throwable);
        this.view.onGetDistortionFailed(throwable);
        EventReporter2.reportUnexpectedError(throwable, "getDistortion failed");
    }

    private void onSetDistortionSuccess(boolean enable, BaseCmdResponse baseCmdResponse) throws Throwable {
        Log.i(this.tag, "setDistortion success");
        // The response body is not inspected. The requested value is echoed to the view as the new
        // state.
        this.view.onGetDistortion(enable);
        EventReporter2.reportSwitch("SetDistortion", 221, "Distortion is " + enable);
    }

    private void onSetDistortionError(boolean enable, Throwable throwable) throws Throwable {
        Log.e(this.tag, "setDistortion failed", throwable);
        // On failure the view gets the opposite of the requested value, putting a toggled switch
        // back to its previous position. An error is then signalled to the view.
        this.view.onGetDistortion(!enable);
        this.view.onError("");
        EventReporter2.reportUnexpectedError(throwable, "setDistortion failed");
    }
}
