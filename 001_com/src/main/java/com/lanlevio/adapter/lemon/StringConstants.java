package com.lanlevio.adapter.lemon;

public abstract class StringConstants {
    public static final String DEFAULT_EMPTY = StringResolver.resolve("");
}
