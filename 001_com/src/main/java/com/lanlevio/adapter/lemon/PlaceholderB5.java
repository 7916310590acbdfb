package com.lanlevio.adapter.lemon;

/**
 * Empty final class; it has neither state nor methods here.
 */
public final class PlaceholderB5 {}
