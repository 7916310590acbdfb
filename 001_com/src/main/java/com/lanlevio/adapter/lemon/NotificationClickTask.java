package com.lanlevio.adapter.lemon;

/**
 * Forwards a notification click to owner's messageReceiver, together with the owner's context.
 */
public final class NotificationClickTask implements Runnable {

    public final PushMessageHandler owner;
    public final PushMessage message;

    public NotificationClickTask(PushMessageHandler pushManager, PushMessage message) {
        this.owner = pushManager;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.messageReceiver.onNotificationMessageClicked(PushMessageHandler.getContext(owner), message);
    }
}
