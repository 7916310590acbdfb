/*
 * Final class with no members; it holds no state.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedMarkerK
{
}
