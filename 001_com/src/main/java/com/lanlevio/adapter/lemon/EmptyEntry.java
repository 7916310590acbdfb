/*
 * An empty final class with no members, which cannot be extended.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyEntry {}
