/*
 * Installed by LiveVideoObserver once the device answers startVideo. On a frame timeout it closes
 * the connection and chains a new startVideo through LiveVideoTimeOutRetryFunction, with results
 * on the main thread going to the no-op, error and completion helpers.
 */
package com.velravik.appplayer.content;

import com.garviza.foundation.logger.Log;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

class LiveVideoTimeOutListener implements OnFrameTimeOutListener {
    final LiveVideoObserver owner;

    LiveVideoTimeOutListener(LiveVideoObserver owner) {
        this.owner = owner;
    }

    public void onFrameTimeOut() {
        Log.d("onFrameTimeOut", "onFrameTimeOut startVideo");
        this.owner.controller.getCommand().closeConn(BaseController.createLiveDeviceInfo(this.owner.device)).flatMap(new LiveVideoTimeOutRetryFunction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LiveVideoTimeOutNoopConsumer(this), new LiveVideoTimeOutErrorConsumer(this), new LiveVideoTimeOutCompleteAction(this));
    }
}
