/*
 * Declares an empty, non-final class with no fields or methods.
 */
package com.lanlevio.adapter.lemon;

public class ReservedTypeFour {
}
