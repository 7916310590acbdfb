/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.video.config;

import android.content.Context;

public class PlayerLibrary {
    public static void init(Context context) {
    }
}
