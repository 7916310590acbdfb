/*
 * A final class with no members, leaving only its default constructor.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedC3 {
}
