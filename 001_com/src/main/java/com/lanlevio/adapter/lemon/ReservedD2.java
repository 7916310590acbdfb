/*
 * Declares an empty final class; it has no members or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedD2 {}
