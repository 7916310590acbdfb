/*
 * Bus listener that passes each received event, together with its fixed target callback, to
 * EventDispatcher.dispatch.
 */
package com.lanlevio.adapter.lemon;

public class ResultForwarder implements EventBus2.Listener {

    public final ResultCallback3 target;

    public ResultForwarder(ResultCallback3 target) {
        this.target = target;
    }

    @Override
    public void onEvent(ModelBean event) {
        EventDispatcher.dispatch(event, target);
    }
}
