/*
 * Declares a final class with no fields, methods or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarker3 {
}
