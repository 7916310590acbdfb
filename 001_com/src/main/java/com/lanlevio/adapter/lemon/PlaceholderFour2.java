/*
 * Declares an empty final class; it has no members or behaviour.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderFour2 {}
