/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderHolderThree {
}
