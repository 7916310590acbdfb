/*
 * Adapts ActionListener to an AdListener2: each received event goes to ActionHandler.dispatch
 * together with the stored target.
 */
package com.lanlevio.adapter.lemon;

/**
 * 转发监听：将收到的事件交给 ActionHandler 转发给目标监听器
 */
public class ForwardingListener implements ActionDispatcher.ActionListener {
    public final AdListener2 target;

    public ForwardingListener(AdListener2 target) {
        this.target = target;
    }

    @Override
    public void onMessage(ActionEvent event) {
        ActionHandler.dispatch(event, target);
    }
}
