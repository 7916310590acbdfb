/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class Holder {
}
