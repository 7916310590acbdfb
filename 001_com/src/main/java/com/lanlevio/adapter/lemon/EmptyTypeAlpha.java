/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyTypeAlpha {
}
