package com.lanlevio.adapter.lemon;

/**
 * Empty final class with no members; it cannot be subclassed.
 *
 * Empty final class; it declares no fields or methods.
 */
public final class PlaceholderC8 {
}
