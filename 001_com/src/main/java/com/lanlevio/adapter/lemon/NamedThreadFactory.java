package com.lanlevio.adapter.lemon;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    private final String name;

    public NamedThreadFactory() {
        this("Verbanr");
    }

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread of one factory gets the same name, so names cannot tell its threads apart.
        return new Thread(runnable, name);
    }
}
