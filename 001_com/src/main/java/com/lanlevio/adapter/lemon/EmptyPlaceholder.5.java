package com.lanlevio.adapter.lemon;

/**
 * Has no members; it serves only as a named type.
 */
public final class EmptyPlaceholder {
}
