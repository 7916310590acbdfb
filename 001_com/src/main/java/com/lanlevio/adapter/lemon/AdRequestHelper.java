/*
 * Passes the data and parameter to the loader's load call with a null third argument.
 */
package com.lanlevio.adapter.lemon;

import com.zj.adlib.AdData;
import com.zj.adlib.AdLoader;

public final class AdRequestHelper {

    public static boolean requestAd(AdLoader adLoader, AdData mData, String para) {

        return adLoader.load(mData, para, null);
    }

}
