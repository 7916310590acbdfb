/*
 * An empty final class with no state and no methods.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyObject {}
