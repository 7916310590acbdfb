package com.garviza.common.activity.nps;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DeviceEventListener;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Bridges the submit listener to the Rx stream. onDeviceAdded ends it with an error carrying
 * message, and onDeviceRemoved completes it. No item is ever emitted.
 */
public class SubmitCallback implements DeviceEventListener {
        public final NpsModelImpl npsModel;
        public final ObservableEmitter emitter;

        public SubmitCallback(NpsModelImpl npsModel, ObservableEmitter observableEmitter) {
            this.npsModel = npsModel;
            this.emitter = observableEmitter;
        }

        @Override
        public void onDeviceAdded(int code, String message, String data) {
            Log.d(NpsModelImpl.TAG, "commitNPS onFailure: i : " + code + " s: " + message + " s1 : " + data);
            this.emitter.onError(new Exception(message));
        }

        @Override
        public void onDeviceRemoved(int code, String message, String data) {
            Log.d(NpsModelImpl.TAG, "NpsPresenterImpl onSuccess: " + data);
            this.emitter.onComplete();
        }
}
