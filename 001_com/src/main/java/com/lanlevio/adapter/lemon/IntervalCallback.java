package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Turns the SDK callback into emitter events. onDeviceAdded fails with the second argument as the
 * message. onDeviceRemoved emits the third argument and completes.
 */
public class IntervalCallback implements DeviceEventListener {

    public final NpsCheckPresenterImpl owner;
    public final ObservableEmitter emitter;

    @Override
    public void onDeviceAdded(int i, String s, String s1) {
        Log.i(NpsCheckPresenterImpl.TAG, "checkNps onFailure : i : " + i + " s: " + s + " s1 : " + s1);
        emitter.onError(new Exception(s));
    }

    @Override
    public void onDeviceRemoved(int i, String s, String s1) {
        Log.i(NpsCheckPresenterImpl.TAG, "checkNps onSuccess: i : " + i + " s: " + s + " s1 : " + s1);
        emitter.onNext(s1);
        emitter.onComplete();
    }

    public IntervalCallback(NpsCheckPresenterImpl owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }
}
