/*
 * Runnable whose run always throws NullPointerException, because throwing null raises one. Marking
 * run final stops subclasses from overriding it.
 */
package com.lanlevio.adapter.lemon;

public class ThrowingRunnable implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
