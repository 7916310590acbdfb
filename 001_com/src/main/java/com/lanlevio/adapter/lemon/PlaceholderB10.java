package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; it carries no behavior.
 */
public final class PlaceholderB10 {}
