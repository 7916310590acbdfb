/*
 * Empty final holder class with no fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolder2 {}
