/*
 * An empty final class declaring no members of its own.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyModel {}
