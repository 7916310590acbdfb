/*
 * Runnable that calls LoginUtils.isLoggedIn and prints the stack trace of any IOException it
 * throws.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

public class FlushTask implements Runnable {
    @Override
    public void run() {
        try {
            LoginUtils.isLoggedIn();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
}
