/*
 * A final class with no fields or methods, so it offers nothing to call or read.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolderOne {
}
