package com.lanlevio.adapter.lemon;

/**
 * No members are declared, so instances carry nothing.
 */
public final class EmptyMarker {
}
