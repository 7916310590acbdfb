/*
 * Final class with no members, so it holds nothing and offers nothing to call.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolderOne5 {
}
