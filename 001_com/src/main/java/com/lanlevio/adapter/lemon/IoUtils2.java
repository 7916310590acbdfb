package com.lanlevio.adapter.lemon;

import java.io.Closeable;

public final class IoUtils2 {
    private IoUtils2() {
    }

    /** Closes, ignoring null and IOException (TimeSyncUtils.closeQuietly). */
    public static void closeQuietly(Closeable closeable) {
        TimeSyncUtils.closeQuietly(closeable);
    }
}
