/*
 * Empty final class that carries no members.
 */
package com.lanlevio.adapter.lemon;

public final class FlagsHolder2 {}
