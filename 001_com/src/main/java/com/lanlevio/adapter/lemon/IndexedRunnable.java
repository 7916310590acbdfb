/*
 * Wraps a fixed AdBinder and index so that run() calls bind with that index.
 */
package com.lanlevio.adapter.lemon;

public final class IndexedRunnable implements Runnable {
    public final AdBinder target;
    public final int index;
    public IndexedRunnable(AdBinder target, int index) { this.target = target; this.index = index; }
    @Override public final void run() { target.bind(index); }
}
