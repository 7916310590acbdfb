package com.lanlevio.adapter.lemon;

/**
 * Declares no members; only the type itself can be referred to.
 */
public final class ReservedMarkerC3 {
}
