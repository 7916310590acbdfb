/*
 * Declares an empty final class here with no fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderClassTwo {
}
