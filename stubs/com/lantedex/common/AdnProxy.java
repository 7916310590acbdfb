/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common;

/** Pairs a loaded ADN with the server description it was loaded from. */
public class AdnProxy {
    public Object adnBean;
}
