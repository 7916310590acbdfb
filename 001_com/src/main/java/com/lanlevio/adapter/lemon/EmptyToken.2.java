package com.lanlevio.adapter.lemon;

/**
 * Declares nothing beyond the implicit default constructor.
 */
public final class EmptyToken {
}
