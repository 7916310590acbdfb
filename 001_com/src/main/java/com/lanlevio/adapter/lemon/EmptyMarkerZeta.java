/*
 * Empty final class with no fields or methods, so it cannot be subclassed.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerZeta {}
