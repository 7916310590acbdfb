/* Stand-in for the Velrilio (WindMill) ad SDK (not served): loads no ad, reports no fill. */
package com.velrilio.sdk.custom;

public abstract class WMCustomSplashAdapter {
}
