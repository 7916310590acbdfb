/*
 * Final class with no members, carrying no state or behavior at all.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolderC2 {
}
