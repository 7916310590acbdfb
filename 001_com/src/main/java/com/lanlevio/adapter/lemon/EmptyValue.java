/*
 * An empty final class with no fields, methods or subclasses.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyValue {}
