package com.lanlevio.adapter.lemon;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils2 {
    private IoUtils2() {
    }

    /** Closes, ignoring null and IOException (as TimeSyncUtils.closeQuietly). */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
