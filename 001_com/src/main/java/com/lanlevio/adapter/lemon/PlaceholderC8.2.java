package com.lanlevio.adapter.lemon;

/**
 * Empty final class; it declares no fields or methods.
 */
public final class PlaceholderC8 {}
