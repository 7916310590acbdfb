/*
 * Final class with no members, used only through its type or class literal.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerBeta {}
