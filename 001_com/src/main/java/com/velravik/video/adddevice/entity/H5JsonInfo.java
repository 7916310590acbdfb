/*
 * Holds product codes, image values and link settings behind getters only; the fields are
 * package-private with no setters, so only code in this package or reflection can fill them.
 */
package com.velravik.video.adddevice.entity;

import java.util.List;

public class H5JsonInfo {

    String product_code;
    String pincode_img;
    String product_img;
    List<Integer> link_type;
    int cur_type;
    int h5_page;

    public String getProductCode() {
        return product_code;
    }

    public String getPinCodeImg() {
        return pincode_img;
    }

    public String getProductImg() {
        return product_img;
    }

    public List<Integer> getLinkType() {
        return link_type;
    }

    public int getCur_type() {
        return cur_type;
    }

    public int getH5_page() {
        return h5_page;
    }

    /**
     * Builds a JSON-like string by hand: the three strings are wrapped in quotes, link_type uses
     * List.toString (for example [1, 2]), and the two ints are written bare.
     */
    @Override
    public String toString() {
        return "{" +
                "\"product_code\":\"" + product_code + '\"' +
                ",\"pincode_img\":\"" + pincode_img + '\"' +
                ",\"product_img\":\"" + product_img + '\"' +
                ",\"link_type\":" + link_type +
                ",\"cur_type\":" + cur_type +
                ",\"h5_page\":" + h5_page +
                '}';
    }
}
