/*
 * Final class with no declared members; no subclass can extend it.
 */
package com.lanlevio.adapter.lemon;

public final class ReservedSlotB {}
