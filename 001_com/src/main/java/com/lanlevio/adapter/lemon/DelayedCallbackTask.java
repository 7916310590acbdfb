/*
 * Runnable that, when run, looks up the bind result for its owner and key through
 * ErrorReporter2.findBindResult, and reports 1003 to it if one exists.
 */
package com.lanlevio.adapter.lemon;

public final class DelayedCallbackTask implements Runnable {
    public final ErrorReporter2 owner;
    public final String key;
    
    @Override
    public final void run() {
        final ErrorReporter2.BindResult bindResult = ErrorReporter2.findBindResult(this.owner, this.key);
        if (bindResult != null) {
            bindResult.onResult(1003);
        }
    }
    
    public DelayedCallbackTask(final ErrorReporter2 owner, final String key) {
        this.owner = owner;
        this.key = key;
    }
}
