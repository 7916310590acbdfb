/*
 * Plain holder of public fields describing one device, with no logic of its own. Every field
 * starts as null or 0 except channel_num, which defaults to 1.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.bean.IdleLiveLimitStrategy;

import java.util.List;

public class BaseDeviceInfo {
    public String class_code;
    public String device_id;
    public String product_code;
    public String product_name;
    public String owner_name;
    public String like_name;
    public String location;
    public int channel_num = 1;
    public String device_cmd;
    public String ipaddr;
    public int get_type;
    public String device_feature;
    public String owner_like_name;

    public int online;
    public List<IdleLiveLimitStrategy> idle_detect_pop_up_config;
}
