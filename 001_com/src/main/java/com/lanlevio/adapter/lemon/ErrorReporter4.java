package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

/**
 * errorType and extra may be null; the Throwable is not marked nullable.
 */
public interface ErrorReporter4 {
  void logException(Throwable t, @Nullable String errorType);

  void logExceptionWithExtra(Throwable t, @Nullable String errorType, @Nullable String extra);
}
