package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; instances carry no state at all.
 *
 * Has no fields or methods, so instances carry no state or behaviour.
 */
public final class EmptyTag {
}
