/* Stand-in for the Kuaishou (KsAd) ad SDK (not served): loads no ad, reports no fill. */
package com.kwad.sdk.api;

/** Privacy hooks the app may override. */
public abstract class KsCustomController {
}
