package com.lanlevio.adapter.lemon;

/**
 * Runnable helper that forwards the unbind callback to the owner's listener.
 */
public final class UnbindRunnable implements Runnable {
    public final UnbindTask owner;
    public final UnbindItem item;

    public UnbindRunnable(UnbindTask owner, UnbindItem item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * Reads owner.listener when run, not at construction. A null listener at that time throws.
     */
    @Override
    public final void run() {
        owner.listener.onUnBind(
                UnbindTask.getContext(owner),
                item.getUid(),
                item.getChannel()
        );
    }
}
