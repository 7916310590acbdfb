/*
 * Pairs a product code with an image URL; both are set by the constructor and can be replaced
 * through setters, with no validation or null checks.
 */
package com.velravik.video.adddevice.entity;

public class ProductEntity {
    private String product_code;
    private String img_url;

    public ProductEntity(String product_code, String img_url) {
        this.product_code = product_code;
        this.img_url = img_url;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
