/*
 * Declares a final class that has no members and no behavior.
 */
package com.lanlevio.adapter.lemon;

public final class UnusedMarkerL {
}
