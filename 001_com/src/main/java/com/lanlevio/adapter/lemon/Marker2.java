/*
 * Declares no methods; implementing it adds nothing but the type itself.
 */
package com.lanlevio.adapter.lemon;

public interface Marker2 {
}
