/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

/** A started ad request; T is the ad type it will return. */
public class UMTAdSession<T> {
    public final String requestId;

    public UMTAdSession(String requestId) {
        this.requestId = requestId;
    }
}
