/* Stand-in for the Youzan mall SDK's GoodsShareModel (vendor, not served on Maven Central): what a
 * mall page asks to share (title, description, link, image). */
package com.youzan.androidsdk.model.goods;

import org.json.JSONObject;

public class GoodsShareModel {
    private final String title, desc, link, imgUrl;

    public GoodsShareModel(JSONObject json) {
        title = json.optString("title");
        desc = json.optString("desc");
        link = json.optString("link");
        imgUrl = json.optString("img_url");
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
