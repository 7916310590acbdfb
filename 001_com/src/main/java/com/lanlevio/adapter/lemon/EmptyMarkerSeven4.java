/*
 * Declares an empty final class that has no members at all.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerSeven4 {}
