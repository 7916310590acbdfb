/*
 * Empty final class; it declares no fields, methods or constructors.
 */
package com.lanlevio.adapter.lemon;

public final class Marker6 {}
