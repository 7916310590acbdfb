package com.garviza.app.arch;

/**
 * Placeholder class. **Should never be accessed!**
 */
public final class R {

    private R() {
    }
}
