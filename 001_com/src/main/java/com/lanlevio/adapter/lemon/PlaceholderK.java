/*
 * Declares an empty final class with no fields or methods at all.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderK {
}
