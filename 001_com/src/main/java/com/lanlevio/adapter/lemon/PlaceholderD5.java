package com.lanlevio.adapter.lemon;

/**
 * Empty final class with no members; it cannot be subclassed.
 *
 * Empty final class: no fields or methods, and it cannot be subclassed.
 */
public final class PlaceholderD5 {
}
