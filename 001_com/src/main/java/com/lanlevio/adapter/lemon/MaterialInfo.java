/*
 * Holds one material's URLs, feature type, size and video fields, read once from a JSON object.
 * Defaults are 2 for feature type, empty strings for missing URLs, and 0 for the other numbers.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONObject;

public final class MaterialInfo {
    public final String materialUrl;
    public final String coverUrl;
    public final int featureType;
    public final int width;
    public final int height;
    public final int videoDuration;
    public final int videoStyle;

    public MaterialInfo(JSONObject obj) {
        featureType = obj.optInt("featureType", 2);
        materialUrl = JsonUtils.optString(obj, "materialUrl", "");
        coverUrl = JsonUtils.optString(obj, "coverUrl", "");
        JSONObject materialSize = obj.optJSONObject("materialSize");
        /**
         * 宽高优先取 materialSize 下的 "width"、"height" 字段，
         * 取不到时再取顶层的 "width"、"height" 字段
         */
        int width = 0;
        if (materialSize != null) {
            width = materialSize.optInt("width", 0);
        }
        int height = 0;
        if (materialSize != null) {
            height = materialSize.optInt("height", 0);
        }
        // A nested size of zero or below falls back to the top-level value. For example,
        // materialSize width 0 with top-level width 720 gives 720.
        this.width = width > 0 ? width : obj.optInt("width", 0);
        this.height = height > 0 ? height : obj.optInt("height", 0);
        videoDuration = obj.optInt("videoDuration", 0);
        videoStyle = obj.optInt("videoStyle", 0);
    }
}
