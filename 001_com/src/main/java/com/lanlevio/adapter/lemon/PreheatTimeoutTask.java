/*
 * Fires the fill report once through a one-element flag array that it shares with whatever code
 * completes preheating, so whichever side sets the flag first wins.
 */
package com.lanlevio.adapter.lemon;

/**
 * Runs when material preheating times out: reports the fill anyway, once.
 */
public final class PreheatTimeoutTask implements Runnable {
    public final AdInfo preheatTask;
    public final boolean[] finished;
    public final int timeoutMs;
    public final int materialId;

public PreheatTimeoutTask(AdInfo preheatTask, boolean[] finished, int timeoutMs, int materialId) {
  this.preheatTask = preheatTask;
  this.finished = finished;
  this.timeoutMs = timeoutMs;
  this.materialId = materialId;
}

@Override
  public final void run() {
    // A second run, or a run after the shared flag was already set elsewhere, returns without
    // logging or reporting.
    if (finished[0]) return;
    finished[0] = true;
    AdLogger.logFormatted(
        preheatTask.requestId, "MAT", "\u7d20\u6750\u9884\u70ed\u8d85\u65f6 " + timeoutMs + "ms \u2192 \u7167\u5e38\u62a5\u586b\u5145\uff08\u7248\u5f0f\u53ef\u80fd\u6309 materialSize \u5224\uff0c\u5c4a\u65f6\u7531 FIT_CENTER \u515c\u5e95\uff09");
    preheatTask.reportLoaded(materialId);
  }
}
