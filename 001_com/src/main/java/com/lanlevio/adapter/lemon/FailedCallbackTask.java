/*
 * Runnable that, when run, passes its stored error code and message to the handler held in
 * VerbAnrHandler's static field, if one is set. Any Throwable thrown is logged instead of
 * propagating to the running thread.
 */
package com.lanlevio.adapter.lemon;

import com.aegis.verbanr.VerbAnrHandler;

/**
 * 上报失败回调任务
 */
public final class FailedCallbackTask implements Runnable {

  public final int errorCode;

  public final String errorMessage;

  @Override
  public final void run() {
    try {
      VerbAnrHandler h = VerbAnrHandler.c;
      if (h != null) {
        h.a(errorCode, errorMessage);
      }
    } catch (Throwable throwable) {
      VerboseLog.logError("VerbAnrHandler", "obtainFailedCallback() >>> failed.", throwable);
    }
  }

  public FailedCallbackTask(int errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
