/*
 * Subclass of MarkerBase that adds no fields or methods of its own.
 */
package com.lanlevio.adapter.lemon;

public class ReservedMarker69 extends MarkerBase {}
