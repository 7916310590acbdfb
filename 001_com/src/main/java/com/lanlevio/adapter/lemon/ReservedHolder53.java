/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedHolder53 {
}
