package com.lanlevio.adapter.lemon;

/**
 * An empty final class whose instances carry no data.
 */
public final class ReservedPlaceholder {
}
