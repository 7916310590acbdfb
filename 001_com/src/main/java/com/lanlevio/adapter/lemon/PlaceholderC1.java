package com.lanlevio.adapter.lemon;

/**
 * Empty final class with no members; it cannot be subclassed.
 *
 * Empty final class with no members; nothing can extend it.
 */
public final class PlaceholderC1 {
}
