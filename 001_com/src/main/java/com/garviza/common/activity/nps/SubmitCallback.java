package com.garviza.common.activity.nps;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DeviceEventListener;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Bridges the submit listener to the Rx stream. onDeviceAdded ends it with an error carrying s,
 * and onDeviceRemoved completes it. No item is ever emitted.
 */
public class SubmitCallback implements DeviceEventListener {
        public final NpsModelImpl npsModel;
        public final ObservableEmitter emitter;

        public SubmitCallback(NpsModelImpl npsModel, ObservableEmitter observableEmitter) {
            this.npsModel = npsModel;
            this.emitter = observableEmitter;
        }

        @Override
        public void onDeviceAdded(int i, String s, String s1) {
            Log.d(NpsModelImpl.TAG, "commitNPS onFailure: i : " + i + " s: " + s + " s1 : " + s1);
            this.emitter.onError(new Exception(s));
        }

        @Override
        public void onDeviceRemoved(int i, String s, String s1) {
            Log.d(NpsModelImpl.TAG, "NpsPresenterImpl onSuccess: " + s1);
            this.emitter.onComplete();
        }
}
