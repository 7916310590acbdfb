/*
 * Declares an empty final class, without any fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyStubB2 {
}
