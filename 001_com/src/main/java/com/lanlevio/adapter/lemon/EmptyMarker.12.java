package com.lanlevio.adapter.lemon;

/**
 * Final and has no members. Only the type itself can be used.
 */
public final class EmptyMarker {
}
