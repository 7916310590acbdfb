/*
 * Empty final class with no members apart from its implicit constructor.
 */
package com.lanlevio.adapter.lemon;

public final class Placeholder96 {
}
