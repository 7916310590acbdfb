package com.lanlevio.adapter.lemon;

/**
 * Final class with no members; nothing shown creates it.
 */
public final class UnusedPlaceholder {}
