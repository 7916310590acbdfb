/*
 * An empty final class that carries no data or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyRecord {}
