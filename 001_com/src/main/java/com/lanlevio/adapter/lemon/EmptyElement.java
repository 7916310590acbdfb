package com.lanlevio.adapter.lemon;

/**
 * Final class with no fields or methods; instances carry no state at all.
 */
public final class EmptyElement {
}
