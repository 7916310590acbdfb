package com.lanlevio.adapter.lemon;

/**
 * A final class with no members, state or behavior.
 *
 * Final and without members, so it holds no state.
 */
public interface ReservedMarker {}
