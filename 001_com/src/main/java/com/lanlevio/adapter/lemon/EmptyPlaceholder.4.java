package com.lanlevio.adapter.lemon;

/**
 * Final class with no members, so it carries no state.
 */
public final class EmptyPlaceholder { }
