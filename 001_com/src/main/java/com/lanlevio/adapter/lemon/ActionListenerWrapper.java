/*
 * Adapts an AdListener2 to the EventBus2 listener interface: each received ModelBean is passed,
 * with the wrapped delegate, to EventDispatcher.dispatch.
 */
package com.lanlevio.adapter.lemon;

public class ActionListenerWrapper implements EventBus2.Listener {
    public final AdListener2 delegate;

    public ActionListenerWrapper(AdListener2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(ModelBean modelBean) {
        EventDispatcher.dispatch(modelBean, delegate);
    }

}
