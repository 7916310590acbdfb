package com.lanlevio.adapter.lemon;

/**
 * No state or behaviour, and the implicit constructor is its only member.
 */
public final class UnusedPlaceholder {
}
