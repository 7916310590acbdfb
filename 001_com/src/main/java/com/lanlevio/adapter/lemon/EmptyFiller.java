/*
 * Final class with no members, state or behaviour.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyFiller {
}
