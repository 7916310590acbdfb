/*
 * Empty interface declaring no methods; implementing it adds nothing.
 */
package com.lanlevio.adapter.lemon;

public interface EmptyMarkerE {
}
