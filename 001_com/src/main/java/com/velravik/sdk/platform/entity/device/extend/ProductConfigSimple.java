/*
 * Holds two raw strings from the product configuration, product_config and product_config_all.
 * ProductConfig extends this class and parses product_config_all as JSON on demand.
 */
package com.velravik.sdk.platform.entity.device.extend;

import java.io.Serializable;

public class ProductConfigSimple implements Serializable {
    /**
     * 产品配置
     */
    protected String product_config;

    /**
     * 产品配置中的json
     */
    protected String product_config_all;

    @Override
    public String toString() {
        // product_config_all is written without quotes, so the output is valid JSON only when that
        // string is JSON or null.
        return "{" +
                "\"product_config\":\"" + product_config + '\"' +
                ",\"product_config_all\":" + product_config_all +
                '}';
    }

    public String getProduct_config() {
        return product_config;
    }

    public String getProduct_config_all() {
        return product_config_all;
    }

    public void setProduct_config(String product_config) {
        this.product_config = product_config;
    }

    public void setProduct_config_all(String product_config_all) {
        this.product_config_all = product_config_all;
    }
}
