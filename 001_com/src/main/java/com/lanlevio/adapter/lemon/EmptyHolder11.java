/*
 * Final class with no fields, constructors or methods, and no subclasses possible.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolder11 {
}
