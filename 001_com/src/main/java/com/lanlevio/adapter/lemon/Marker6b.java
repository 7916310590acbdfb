/*
 * Empty final class with no declared fields, methods or constructors.
 */
package com.lanlevio.adapter.lemon;

public final class Marker6b {}
