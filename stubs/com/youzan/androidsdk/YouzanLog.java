/* Stand-in for the Youzan mall SDK's YouzanLog (vendor, not served on Maven Central): SDK events go
 * to the Android log (the SDK's upload of them needs the Youzan servers). */
package com.youzan.androidsdk;

import android.util.Log;

public class YouzanLog {
    public static final String S_EVENT_TYPE_SDK = "sdk";

    public static void addLog(String type, String message) {
        Log.i("YouzanLog", type + ": " + message);
    }
}
