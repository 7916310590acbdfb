/*
 * Completion handler for FrameTimeOutListener's restart chain: when the reopened startVideo stream
 * completes, it stops the owner's renderers.
 */
package com.velravik.appplayer.content;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.functions.Action;

class FrameTimeOutCompleteAction implements Action {
    private final FrameTimeOutListener owner;

    FrameTimeOutCompleteAction(FrameTimeOutListener owner) {
        this.owner = owner;
    }

    public void run() {
        Log.d("onFrameTimeOut", "startOnPlayerTimeOut");
        this.owner.playerController.stopRenderers();
    }
}
