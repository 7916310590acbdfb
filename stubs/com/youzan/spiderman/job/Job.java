/* Stand-in for the Youzan web-cache library's Job (spiderman, vendor, not served on Maven Central):
 * background work; a failure goes to onThrowable. */
package com.youzan.spiderman.job;

public abstract class Job implements Runnable {
    @Override
    public final void run() {
        try {
            onRun();
        } catch (Throwable t) {
            onThrowable(t);
        }
    }

    public abstract void onRun() throws Throwable;

    public abstract void onThrowable(Throwable e);
}
