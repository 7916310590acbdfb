/*
 * Final class with an empty body: no fields and no methods.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedPlaceholderLs0 {
}
