/*
 * Final class with no members; it holds no state or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderHolderA {
}
