/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

public class AdnErrorInfo {
    public String adnName;
    public String code;
    public String msg;
}
