/*
 * Empty final class; declares no members and cannot be subclassed.
 */
package com.lanlevio.adapter.lemon;

public final class FlagsHolder {}
