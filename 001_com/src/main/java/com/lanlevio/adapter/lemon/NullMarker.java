/*
 * Memberless final class that has no state and no behavior.
 */
package com.lanlevio.adapter.lemon;

public final class NullMarker {}
