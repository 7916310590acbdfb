package com.lanlevio.adapter.lemon;

/**
 * Final class with no members, so it holds no state at all.
 */
public final class IdleMarker {}
