/*
 * Holds one process-wide flag, volatile so that writes are visible across threads.
 */
package com.lanlevio.adapter.lemon;

public abstract class InitState {

    public static volatile boolean ready;
}
