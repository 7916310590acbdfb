/*
 * Empty final class with no fields or methods, only the implicit constructor.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderDa {}
