/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class UnusedMarkerE {}
