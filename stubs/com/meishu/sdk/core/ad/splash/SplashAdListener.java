/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad.splash;

/** The SDK's own splash event sink; only passed around by the app, never called. */
public interface SplashAdListener {
}
