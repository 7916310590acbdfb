/*
 * Holds product and link details and renders them as JSON text in toString. Apart from
 * support_product there are no setters, so the other fields are set only by code that writes them
 * directly.
 */
package com.garviza.app.ui.adddevice.entity;

import java.util.List;

public class H5JsonInfo {
    String product_code;
    String support_product;
    String pincode_img;
    String product_img;
    List<Integer> link_type;
    int cur_type;
    int h5_page;

    @Override
    public String toString() {
        // Strings are wrapped in quotes without escaping, so a null becomes "null" in quotes.
        // link_type uses List.toString, which gives [1, 2] for a two-element list.
        return "{" +
                "\"product_code\":\"" + product_code + "\"" +
                ",\"support_product\":\"" + support_product + "\"" +
                ",\"pincode_img\":\"" + pincode_img + "\"" +
                ",\"product_img\":\"" + product_img + "\"" +
                ",\"link_type\":" + link_type +
                ",\"cur_type\":" + cur_type +
                ",\"h5_page\":" + h5_page +
                '}';
    }

    public int getCur_type() {
        return cur_type;
    }

    public int getH5_page() {
        return h5_page;
    }

    public List<Integer> getLinkType() {
        return link_type;
    }

    public String getPinCodeImg() {
        return pincode_img;
    }

    public String getProductCode() {
        return product_code;
    }

    public String getProductImg() {
        return product_img;
    }

    public String getSupport_product() {
        return support_product;
    }

    public void setSupport_product(String support_product) {
        this.support_product = support_product;
    }
}
