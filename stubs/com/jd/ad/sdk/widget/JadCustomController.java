/* Stand-in for the JD ad SDK (not served): loads no ad, reports no fill. */
package com.jd.ad.sdk.widget;

/** Privacy hooks the app may override. */
public abstract class JadCustomController {
}
