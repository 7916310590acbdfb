package com.lanlevio.adapter.lemon;

/**
 * Reports the error and then flushes the tag.
 */
public final class DeferredTaskRunnable implements Runnable {
    public final ErrorReporter2 owner;
    public final ErrorReport task;
    public final String tag;

    public DeferredTaskRunnable(ErrorReporter2 owner, ErrorReport task, String tag) {
        this.owner = owner;
        this.task = task;
        this.tag = tag;
    }

    /**
     * The tag is flushed only after report returns. If report throws, flushTag is skipped.
     */
    @Override
    public final void run() {
        // Execute the actual error reporting
        owner.report(task);
        // Flush tag after reporting completes
        ErrorReporter2.flushTag(owner, tag);
    }
}
