/*
 * Final class with no members, holding no state or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerSlot {
}
