/*
 * Marker implementation that adds no members of its own.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerImpl
        implements Marker {
}
