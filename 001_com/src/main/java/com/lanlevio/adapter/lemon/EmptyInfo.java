/*
 * An empty final class: it holds nothing and defines nothing.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyInfo {}
