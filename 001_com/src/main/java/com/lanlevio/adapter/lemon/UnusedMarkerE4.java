/*
 * Empty final class declaring no fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class UnusedMarkerE4 {}
