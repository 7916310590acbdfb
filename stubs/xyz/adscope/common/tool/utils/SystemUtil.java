/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.common.tool.utils;

public class SystemUtil {
    /** Whether a network's SDK class is on the class path. */
    public static boolean hasSdk(String className) {
        try {
            Class.forName(className, false, SystemUtil.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
