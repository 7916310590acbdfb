package com.lanlevio.adapter.lemon;

/**
 * Final and without members, so it holds no state.
 */
public final class ReservedMarker {
}
