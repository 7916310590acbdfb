/*
 * Empty final class with no members.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolderTwo2 {}
