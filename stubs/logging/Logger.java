/* Stand-in for the galvotra fisheye library's logging.Logger (vendor, not served on Maven Central):
 * writes its messages to the Android log. */
package logging;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.d("fisheye", msg);
    }
}
