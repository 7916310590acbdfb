/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
