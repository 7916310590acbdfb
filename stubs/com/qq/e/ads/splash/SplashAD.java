/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): loads no ad, reports no fill. */
package com.qq.e.ads.splash;

public class SplashAD {
}
