/*
 * Completion handler for LiveVideoTimeOutListener's restart: when the reopened startVideo stream
 * completes, it stops the renderers of the original LiveVideoObserver.
 */
package com.velravik.appplayer.content;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.functions.Action;

class LiveVideoTimeOutCompleteAction implements Action {
    private final LiveVideoTimeOutListener owner;

    LiveVideoTimeOutCompleteAction(LiveVideoTimeOutListener owner) {
        this.owner = owner;
    }

    public void run() {
        Log.d("onFrameTimeOut", "startOnPlayerTimeOut");
        this.owner.owner.playerController.stopRenderers();
    }
}
