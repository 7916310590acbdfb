/*
 * An empty final class: no fields, constructors or methods declared.
 */
package com.lanlevio.adapter.lemon;

public final class UnusedMarker3 {
}
