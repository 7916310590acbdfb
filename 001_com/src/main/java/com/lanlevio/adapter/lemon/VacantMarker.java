package com.lanlevio.adapter.lemon;

/**
 * Final class without fields or methods, so it cannot be extended.
 *
 * A final class with no members, state or behavior.
 */
public final class VacantMarker {}
