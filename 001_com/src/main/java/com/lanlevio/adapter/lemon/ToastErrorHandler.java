/*
 * Reports errors through the host's logger; logExceptionWithExtra also shows the extra message to
 * the user in a short toast.
 */
package com.lanlevio.adapter.lemon;

import android.widget.Toast;

import androidx.annotation.Nullable;

public class ToastErrorHandler implements ErrorReporter4 {
   public static final String TAG = "ErrorHandler";
   public final AppDependencies host;

   public ToastErrorHandler(AppDependencies host) {
      this.host = host;
   }

   @Override
   public void logExceptionWithExtra(Throwable exception, @Nullable String extraMessage, @Nullable String debugMessage) {
      // Both messages go into the log line even when null, and the exception is logged with them.
      this.host.getLogger().e(TAG, "handle extraMsg=" + extraMessage + ",debugMsg=" + debugMessage, exception);
      Toast.makeText(this.host.getContext(), extraMessage, Toast.LENGTH_SHORT).show();
   }

   @Override
   public void logException(Throwable exception, @Nullable String debugMessage) {
      // Logs only, with no toast, for errors the user should not see.
      this.host.getLogger().e(TAG, "handleQuietly debugMsg=" + debugMessage, exception);
   }
}
