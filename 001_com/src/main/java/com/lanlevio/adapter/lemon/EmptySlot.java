package com.lanlevio.adapter.lemon;

/**
 * Declares no fields or methods and cannot be subclassed.
 *
 * Declares no fields or methods and carries no state.
 */
public final class EmptySlot {
}
