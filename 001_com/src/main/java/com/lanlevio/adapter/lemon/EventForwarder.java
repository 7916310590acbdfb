/*
 * Passes each received ModelBean, together with the stored ResultCallback3, to
 * EventDispatcher.dispatch.
 */
package com.lanlevio.adapter.lemon;

/**
 * 把收到的事件连同回调交给 EventDispatcher 处理
 */
public class EventForwarder implements EventBus2.Listener {
    public final ResultCallback3 delegate;
    
    public EventForwarder(ResultCallback3 delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void onEvent(ModelBean event) {
        EventDispatcher.dispatch(event, delegate);
    }
}
