package com.lanlevio.adapter.lemon;

/**
 * Final class without fields or methods, so it cannot be extended.
 */
public final class VacantMarker {}
