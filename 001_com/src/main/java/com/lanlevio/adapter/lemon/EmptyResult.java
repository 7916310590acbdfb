/*
 * An empty final class with no declared members at all.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyResult {}
