/*
 * Empty final class with no members and no behaviour of its own.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderTen2 {
}
