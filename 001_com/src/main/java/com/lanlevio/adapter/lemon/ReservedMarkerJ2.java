package com.lanlevio.adapter.lemon;

/**
 * Has no fields or methods; it exists only as a type.
 */
public final class ReservedMarkerJ2 {
}
