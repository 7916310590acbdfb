package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; instances carry no state at all.
 *
 * Final class with no fields or methods; instances hold nothing.
 */
public final class EmptyElement {
}
