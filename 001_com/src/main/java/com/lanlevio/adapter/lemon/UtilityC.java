/*
 * Declares an empty final class; it holds no fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class UtilityC {
}
