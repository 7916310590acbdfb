/*
 * Memberless final class; instances carry no state and it cannot be extended.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerEpsilon {}
