/* Stand-in for the JY ad SDK (not served): loads no ad, reports no fill. */
package cn.jy.ad.sdk;

public class JySDK {
    public static int getSdkVersion() {
        return 0;
    }
}
