package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

/**
 * errorType and extra may be null; the Throwable is not marked nullable.
 */
public interface ErrorReporter4 extends com.garviza.app.arch.components.ErrorHandler {
  /** The older screens' name for logExceptionWithExtra. */
  @Override
  default void handle(Throwable e, String tag, String action) {
    logExceptionWithExtra(e, tag, action);
  }

  /** The older screens' name for logException. */
  @Override
  default void handleQuietly(Throwable e, String tag) {
    logException(e, tag);
  }

  void logException(Throwable t, @Nullable String errorType);

  void logExceptionWithExtra(Throwable t, @Nullable String errorType, @Nullable String extra);
}
