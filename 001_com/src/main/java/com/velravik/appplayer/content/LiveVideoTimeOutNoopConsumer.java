/*
 * Ignores each startVideo answer of the LiveVideoObserver timeout restart; only the error and
 * completion handlers act.
 */
package com.velravik.appplayer.content;

import io.reactivex.rxjava3.functions.Consumer;

class LiveVideoTimeOutNoopConsumer implements Consumer<Object> {
    private final LiveVideoTimeOutListener owner;

    LiveVideoTimeOutNoopConsumer(LiveVideoTimeOutListener owner) {
        this.owner = owner;
    }

    public void accept(Object o) {
    }
}
