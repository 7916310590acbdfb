package com.lanlevio.adapter.lemon;

/**
 * Memberless final class with no state, and it cannot be subclassed.
 */
public final class SpareMarker {}
