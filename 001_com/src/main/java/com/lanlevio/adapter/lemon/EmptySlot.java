package com.lanlevio.adapter.lemon;

/**
 * Declares no fields or methods and cannot be subclassed.
 */
public final class EmptySlot {
}
