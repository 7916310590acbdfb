package com.lanlevio.adapter.lemon;

/**
 * Final class with no members, so it holds no state and has no subclasses.
 */
public final class EmptyMarker {}
