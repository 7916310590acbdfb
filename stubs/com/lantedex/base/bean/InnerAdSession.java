/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base.bean;

public class InnerAdSession {
    public String requestId;
}
