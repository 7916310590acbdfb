/*
 * Declares an empty final class with no members, which cannot be subclassed.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedHolderA2 {
}
