/*
 * Declares an empty final class that has no fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyUtilityA {
}
