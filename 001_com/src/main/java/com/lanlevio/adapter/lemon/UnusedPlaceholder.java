package com.lanlevio.adapter.lemon;

/**
 * Final class with no members; nothing shown creates it.
 *
 * No state or behaviour, and the implicit constructor is its only member.
 */
public final class UnusedPlaceholder {}
