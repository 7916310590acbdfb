package com.lanlevio.adapter.lemon;

/**
 * Has no members, and it is final so it cannot be extended.
 */
public final class EmptyPlaceholder {
}
