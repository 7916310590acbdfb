/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyStub22 {}
