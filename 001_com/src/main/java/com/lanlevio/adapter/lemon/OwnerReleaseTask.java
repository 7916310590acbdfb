/*
 * Runnable that passes its stored message node to MessageNode.runNode when executed.
 */
package com.lanlevio.adapter.lemon;

public final class OwnerReleaseTask implements Runnable {
    public final MessageNode owner;

    public OwnerReleaseTask(MessageNode owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MessageNode.runNode(owner);
    }
}
