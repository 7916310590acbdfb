/*
 * Declares an empty final class; no fields, methods or constructors.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyHolder52 {
}
