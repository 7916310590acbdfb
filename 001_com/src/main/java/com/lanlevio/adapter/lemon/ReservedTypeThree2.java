/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedTypeThree2 {
}
