/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base;

/** Status of one ad as its listener has been told it (0 nothing yet, 10 failed, 20 loaded, ...). */
public abstract class BaseAdCallback {
    public int status;
    private final java.util.Set<Integer> reached = new java.util.HashSet<>();

    public void setStatus(int status) {
        this.status = status;
        reached.add(status);
    }

    public boolean hasStatus(int status) {
        return reached.contains(status);
    }
}
