/* Stand-in for the JD ad SDK (not served): loads no ad, reports no fill. */
package com.jd.ad.sdk;

public class JadLocation {
}
