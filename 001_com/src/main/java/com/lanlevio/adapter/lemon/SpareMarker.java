package com.lanlevio.adapter.lemon;

/**
 * Memberless final class with no state, and it cannot be subclassed.
 *
 * A final class with no members, state or behavior.
 */
public final class SpareMarker {}
