/*
 * Final class with no members; it holds no state or behaviour.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerB {
}
