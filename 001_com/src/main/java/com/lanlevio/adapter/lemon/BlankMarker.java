package com.lanlevio.adapter.lemon;

/**
 * Final and memberless, so it has no state and no subclasses.
 *
 * A final class with no members, state or behavior.
 */
public final class BlankMarker {}
