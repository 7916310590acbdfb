package com.lanlevio.adapter.lemon;

/**
 * Final and memberless, so it holds no state and allows no subclasses.
 */
public final class PlainMarker {}
