/*
 * Declares an empty final class with no members or behaviour.
 */
package com.lanlevio.adapter.lemon;

public final class UnusedMarker {
}
