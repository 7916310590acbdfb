/*
 * Final class with no fields, methods or declared constructors at all.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerA5 { }
