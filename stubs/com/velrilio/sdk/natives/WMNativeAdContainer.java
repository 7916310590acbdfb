/* Stand-in for the Velrilio (WindMill) ad SDK (not served): loads no ad, reports no fill. */
package com.velrilio.sdk.natives;

public class WMNativeAdContainer {
}
