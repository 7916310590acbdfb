/*
 * Declares an empty final class that has no fields, methods or declared constructors.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolderB5 {
}
