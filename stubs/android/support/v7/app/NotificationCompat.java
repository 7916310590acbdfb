/* Stand-in for the support library's android.support.v7.app.NotificationCompat (appcompat-v7 25,
 * not on the build path): the same builder as androidx.core's NotificationCompat. */
package android.support.v7.app;

import android.content.Context;

public class NotificationCompat extends androidx.core.app.NotificationCompat {
    public static class Builder extends androidx.core.app.NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
