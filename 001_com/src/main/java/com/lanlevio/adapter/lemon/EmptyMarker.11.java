package com.lanlevio.adapter.lemon;

/**
 * Final class with no members. It cannot be subclassed or carry state.
 */
public final class EmptyMarker {
}
