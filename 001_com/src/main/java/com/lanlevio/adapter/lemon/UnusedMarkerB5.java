/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package com.lanlevio.adapter.lemon;

public final class UnusedMarkerB5 {
}
