package com.lanlevio.adapter.lemon;

/**
 * Has no members beyond the implicit constructor.
 *
 * Has no members and cannot be subclassed.
 */
public final class Placeholder {
}
