/*
 * Receives the startVideo answer that ChannelVideoObserver requests after a channel switch, and
 * reports STARTED for the owner's id through the owner controller's media state listener.
 */
package com.velravik.appplayer.content;

import com.velravik.player.listener.MediaState;

class ChannelVideoNextObserver extends BaseController.ResponseObserver {
    final ChannelVideoObserver owner;

    ChannelVideoNextObserver(ChannelVideoObserver owner) {
        this.owner = owner;
    }

    public void onNext(Object response) {
        ChannelVideoObserver channelVideoObserver = this.owner;
        channelVideoObserver.controller.mediaStateListener.onVideoStateChanged(this.owner.id, MediaState.STARTED);
    }
}
