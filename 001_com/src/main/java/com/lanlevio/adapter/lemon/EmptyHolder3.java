/*
 * Declares an empty final class with no members or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolder3 {}
