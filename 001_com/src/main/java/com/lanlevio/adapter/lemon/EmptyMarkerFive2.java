/*
 * Declares an empty final class with no fields and no methods of its own.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerFive2 {
}
