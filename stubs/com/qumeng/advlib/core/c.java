/* Stand-in for the QuMeng ad SDK (not served): loads no ad, reports no fill. */
package com.qumeng.advlib.core;

import java.util.Collections;
import java.util.Map;

/** Plugin catalogue: which SDK interfaces the plugin implements, and the plugin's version. No plugin ships here. */
public class c {
    public static Map<Class, String> c() {
        return Collections.emptyMap();
    }

    public static String e() {
        return "0";
    }
}
