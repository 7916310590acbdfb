package com.lanlevio.adapter.lemon;

/**
 * Has no fields or methods; it carries no state or behavior.
 *
 * Empty final class with no members; it cannot be subclassed.
 */
public final class EmptyType {
}
