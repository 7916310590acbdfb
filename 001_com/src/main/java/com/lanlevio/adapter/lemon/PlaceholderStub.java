/*
 * Final class with no members, carrying no state or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderStub {
}
