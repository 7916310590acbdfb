/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderThree5 {
}
