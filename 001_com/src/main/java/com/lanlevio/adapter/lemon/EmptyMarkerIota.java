/*
 * Empty final class declaring nothing beyond the implicit default constructor.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerIota {}
