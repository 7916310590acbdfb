/*
 * Holds one static method that accepts a PlayerControlListener; the method body is empty.
 */
package com.lanlevio.adapter.lemon;

public final class ProtocolHelper {

    public static void handleProtocol(PlayerControlListener listener) {
    }
}
