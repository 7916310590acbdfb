/*
 * Final class declaring no members, so it holds nothing.
 */
package com.lanlevio.adapter.lemon;

public final class EmptySpare {
}
