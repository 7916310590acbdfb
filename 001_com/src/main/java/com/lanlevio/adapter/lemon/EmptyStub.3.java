package com.lanlevio.adapter.lemon;

/**
 * Final class with an empty body and no behaviour.
 */
public final class EmptyStub {
}
