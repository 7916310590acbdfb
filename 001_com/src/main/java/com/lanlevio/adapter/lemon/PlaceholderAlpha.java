/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderAlpha {
}
