package com.lanlevio.adapter.lemon;

/**
 * Has no fields or methods; it carries no state or behavior.
 */
public final class EmptyStub {
}
