/*
 * Captures the arguments of one TrackDispatcher.dispatch call so it can run later on another
 * thread or executor. run passes host, path, items, headers and timeout unchanged.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.Map;

public final class AsyncDispatchTask implements Runnable {
    public final Map headers;
    public final ArrayList items;
    public final String host;
    public final int timeout;
    public final String path;

    public AsyncDispatchTask(String host, String path, ArrayList items, Map headers, int timeout) {
        this.host = host;
        this.path = path;
        this.items = items;
        this.headers = headers;
        this.timeout = timeout;
    }

    @Override
    public final void run() {
        TrackDispatcher.dispatch(host, path, items, headers, timeout);
    }
}
