package com.lanlevio.adapter.lemon;

/**
 * A final class whose body is empty, so it has no behaviour.
 */
public final class EmptyPlaceholder {
}
