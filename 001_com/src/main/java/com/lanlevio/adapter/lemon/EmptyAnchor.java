/*
 * Empty final class with no members, usable only as a distinct type.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyAnchor {
}
