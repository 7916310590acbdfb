package com.lanlevio.adapter.lemon;

/**
 * Empty final class; it has neither state nor methods here.
 *
 * Empty final class with no members; it cannot be subclassed.
 */
public final class PlaceholderB5 {}
