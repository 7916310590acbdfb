/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.adsdk.lib.interf;

/** App-download events of an ad; nothing is ever downloaded here. */
public interface PtgAppDownloadListener {
}
