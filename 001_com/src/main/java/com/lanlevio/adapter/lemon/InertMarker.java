/*
 * Final class without members; it keeps no state and does nothing.
 */
package com.lanlevio.adapter.lemon;

public final class InertMarker {}
