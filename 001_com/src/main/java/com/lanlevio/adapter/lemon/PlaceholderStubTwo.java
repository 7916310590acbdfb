/*
 * Empty final class; it declares no members and holds no state.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderStubTwo {}
