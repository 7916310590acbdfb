/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.adapter;

/** One ad platform plugged into the SDK. */
public interface YMAdSource {
    String getPlatformId();
}
