/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.lanlevio.adapter.lemon;

public final class UnusedMarkerG2 {
	
}
