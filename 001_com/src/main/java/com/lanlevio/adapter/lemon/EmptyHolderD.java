/*
 * Final class declaring no fields, methods or constructors; it carries no state.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolderD {}
