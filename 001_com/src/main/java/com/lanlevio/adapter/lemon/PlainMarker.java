package com.lanlevio.adapter.lemon;

/**
 * Final and memberless, so it holds no state and allows no subclasses.
 *
 * A final class with no members, state or behavior.
 */
public final class PlainMarker {}
