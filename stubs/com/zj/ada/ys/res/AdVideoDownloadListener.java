/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.ada.ys.res;

/** Told about an ad video's download. */
public interface AdVideoDownloadListener {
}
