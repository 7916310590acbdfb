/*
 * Empty final class with no members, state or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedMarkerB4 {
}
