/*
 * An empty final class: it declares no members and cannot be subclassed.
 */
package com.lanlevio.adapter.lemon;

public final class UnusedMarkerD3 {


}
