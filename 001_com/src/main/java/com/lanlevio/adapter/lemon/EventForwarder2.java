/*
 * Adapts an EventBus2 listener to a ResultCallback3: each event received in handleEvent goes, with
 * the stored target, to EventDispatcher.dispatch.
 */
package com.lanlevio.adapter.lemon;

public class EventForwarder2 implements EventBus2.Listener {

    public final ResultCallback3 target;

    public EventForwarder2(ResultCallback3 target) {
        this.target = target;
    }

    @Override
    public void handleEvent(ModelBean event) {
        EventDispatcher.dispatch(event, target);
    }
}
