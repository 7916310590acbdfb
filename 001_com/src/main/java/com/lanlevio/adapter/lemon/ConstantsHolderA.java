/*
 * Final class that declares no members and cannot be subclassed.
 */
package com.lanlevio.adapter.lemon;

public final class ConstantsHolderA {
}
