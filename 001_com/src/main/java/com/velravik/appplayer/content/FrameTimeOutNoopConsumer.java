/*
 * Ignores each startVideo answer of the frame-timeout restart; only errors and completion act.
 */
package com.velravik.appplayer.content;

import io.reactivex.rxjava3.functions.Consumer;

class FrameTimeOutNoopConsumer implements Consumer<Object> {
    private final FrameTimeOutListener owner;

    FrameTimeOutNoopConsumer(FrameTimeOutListener owner) {
        this.owner = owner;
    }

    public void accept(Object o) {
    }
}
