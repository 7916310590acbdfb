/*
 * Declares an empty final class that holds no state or logic.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderAC6 {}
