/*
 * Empty final class with no fields, methods or declared constructor.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyMarkerOne5 {
}
