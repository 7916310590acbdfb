package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; instances carry no state at all.
 *
 * Declares nothing beyond the implicit default constructor.
 *
 * Declares no members and cannot be subclassed; used by type alone.
 *
 * Declares no fields or methods and carries no state.
 */
public final class EmptyToken {
}
