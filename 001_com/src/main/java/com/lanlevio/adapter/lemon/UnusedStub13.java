package com.lanlevio.adapter.lemon;

/**
 * Declares a final class that has no fields, constructors or methods.
 */
public final class UnusedStub13 {
}
