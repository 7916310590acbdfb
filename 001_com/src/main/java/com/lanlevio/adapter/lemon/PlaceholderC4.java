/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderC4 {}
