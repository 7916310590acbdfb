/* Stand-in for the galvotra fisheye library's util.Logger (vendor, not served on Maven Central):
 * writes its messages to the Android log. */
package util;

import android.util.Log;

public class Logger {
    public static void error(String msg) {
        Log.e("fisheye", msg);
    }
}
