/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.adb.saas.adx.base.interfaces;

public interface AdMaterial {
    /** The ad's creative as the SDK received it. */
    class AdMaterialData {
        public String title, description, imageUrl, videoUrl;
    }

    AdMaterialData getAdMaterialData();
}
