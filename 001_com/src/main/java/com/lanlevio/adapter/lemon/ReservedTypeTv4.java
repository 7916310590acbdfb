/*
 * Final class with no members, declaring nothing beyond its name.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedTypeTv4 {
}
