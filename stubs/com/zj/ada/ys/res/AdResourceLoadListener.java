/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.ada.ys.res;

/** Told when an ad's resources finished loading. */
public interface AdResourceLoadListener {
}
