/*
 * Final class with no members, holding no state and no behavior.
 */
package com.lanlevio.adapter.lemon;

public final class HollowMarker {}
