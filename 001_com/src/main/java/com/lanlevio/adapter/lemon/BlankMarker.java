package com.lanlevio.adapter.lemon;

/**
 * Final and memberless, so it has no state and no subclasses.
 */
public final class BlankMarker {}
