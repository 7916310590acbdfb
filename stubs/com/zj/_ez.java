/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj;

/** An internal SDK object the app's helpers only pass around. */
public class _ez {
}
