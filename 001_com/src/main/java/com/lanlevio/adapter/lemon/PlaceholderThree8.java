/*
 * Declares an empty final class in this package with no members.
 */
package com.lanlevio.adapter.lemon;

public final class PlaceholderThree8{}
