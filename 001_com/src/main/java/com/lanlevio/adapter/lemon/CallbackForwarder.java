/*
 * Bridges bus events to a callback: each received ModelBean goes, with the stored callback, to
 * EventDispatcher.dispatch.
 */
package com.lanlevio.adapter.lemon;

public class CallbackForwarder implements EventBus2.Listener {

    public final ResultCallback3 callback;

    public CallbackForwarder(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(ModelBean modelBean) {
        EventDispatcher.dispatch(modelBean, callback);
    }

}
