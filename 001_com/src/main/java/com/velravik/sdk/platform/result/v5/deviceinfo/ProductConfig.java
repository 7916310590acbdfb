package com.velravik.sdk.platform.result.v5.deviceinfo;

import java.io.Serializable;

/**
 * Product configuration of one device, as the platform returns it.
 */
public class ProductConfig implements Serializable {
    public String device_id;
    public String product_config;
}
