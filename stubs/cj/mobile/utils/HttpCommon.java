/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.utils;

public class HttpCommon {
    /** The content server's question list; its address is not known here. */
    public static final String MBTIQuestion = "";
}
