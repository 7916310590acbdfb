package com.lanlevio.adapter.lemon;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets the same name, so names cannot tell threads apart.
        return new Thread(runnable, "Verbanr");
    }
}
