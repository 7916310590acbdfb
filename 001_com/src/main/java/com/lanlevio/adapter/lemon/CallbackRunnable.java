/*
 * When run, passes result code 1003 to the callback of the held TimedCommand, and skips the call
 * if the command or its callback is null.
 */
package com.lanlevio.adapter.lemon;

public final class CallbackRunnable implements Runnable {

    public final CommandHost host;

    public final TimedCommand callback;

    public CallbackRunnable(CommandHost host, TimedCommand callback){
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback != null && this.callback.getCallback() != null){
            this.callback.getCallback().onResult(1003);
        }
    }
}
