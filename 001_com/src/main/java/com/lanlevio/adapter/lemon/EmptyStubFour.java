/*
 * Final class with no fields or methods beyond the implicit constructor.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyStubFour {
}
