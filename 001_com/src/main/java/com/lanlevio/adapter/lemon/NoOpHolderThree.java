package com.lanlevio.adapter.lemon;

/**
 * Empty class with no fields or methods.
 */
public final class NoOpHolderThree {
}
