package com.lanlevio.adapter.lemon;

/**
 * Final class with no members, so it holds no state at all.
 *
 * A final class with no members, state or behavior.
 */
public final class IdleMarker {}
