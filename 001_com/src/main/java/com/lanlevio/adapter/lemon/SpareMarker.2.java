package com.lanlevio.adapter.lemon;

/**
 * A final class with no members, state or behavior.
 */
public final class SpareMarker {
}
