/*
 * Holds one device record from the plugin device-info responses, adding ownership, binding,
 * connection and firmware fields to those inherited from BaseDeviceInfo. The plugin device-info
 * results pass instances to DeviceCache.updateDevice, and toString renders the record as a
 * JSON-style string.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import java.util.List;

public class IxraLiaInfo extends BaseDeviceInfo {
    public int device_add;//添加设备类型 1=添加；0=为分享
    public String product_config;
    public int device_num;// 设备连接数量
    public int device_owner;// 设备拥有者 0=其他人，1=自己
    public int local_mode;    // 智能设备：设备的控制模式 0：网络模式；1：局域网模式
    public int band_status;
    public List<ThirdOwnerAcc> owner_third_account;
    public int owner_is_perfect;
    public long device_bind_time;

    public String rom_cur_ver;

    /**
     * Starts as an empty string, so toString prints empty quotes rather than null when no value is
     * set.
     */
    public String third_cloud_offering_code = "";

    @Override
    public String toString() {
        // Builds the text by plain concatenation: values are not escaped, null strings print as
        // null inside the quotes, and owner_third_account is rendered through the list's own
        // toString. Fields such as device_id, online and product_code come from BaseDeviceInfo.
        return "{" + "\"device_id\":\"" + device_id + '\"' +
                ",\"like_name\":\"" + like_name + '\"' +
                ",\"device_add\":" + device_add +
                ",\"channel_num\":" + channel_num +
                ",\"location\":\"" + location + '\"' +
                ",\"ipaddr\":\"" + ipaddr + '\"' +
                ",\"owner_name\":\"" + owner_name + '\"' +
                ",\"owner_like_name\":\"" + owner_like_name + '\"' +
                ",\"get_type\":" + get_type +
                ",\"online\":" + online +
                ",\"class_code\":\"" + class_code + '\"' +
                ",\"device_feature\":\"" + device_feature + '\"' +
                ",\"device_cmd\":\"" + device_cmd + '\"' +
                ",\"product_config\":\"" + product_config + '\"' +
                ",\"device_num\":" + device_num +
                ",\"device_owner\":" + device_owner +
                ",\"band_status\":" + band_status +
                ",\"owner_third_account\":" + owner_third_account +
                ",\"owner_is_perfect\":" + owner_is_perfect +
                ",\"product_code\":\"" + product_code + '\"' +
                ",\"device_bind_time\":" + device_bind_time +
                ",\"rom_cur_ver\":\"" + rom_cur_ver + '\"' +
                ",\"local_mode\":\"" + local_mode + '\"' +
                ",\"third_cloud_offering_code\":\"" + third_cloud_offering_code + '\"' +
                '}';
    }
}
