package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods, so it cannot be subclassed.
 *
 * A final class with no members, state or behavior.
 */
public final class BareMarker {}
