/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.lanlevio.adapter.lemon;

public final class UnusedMarkerG4 {
}
