/*
 * An empty final class that declares no fields or methods.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyData {}
