package com.lanlevio.adapter.lemon;

/**
 * Has no members beyond the implicit constructor.
 */
public final class Placeholder {
}
