package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; instances carry no state at all.
 *
 * Final class with no members; any instance is interchangeable.
 */
public final class EmptyEntity {
}
