/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderClassK {
}
