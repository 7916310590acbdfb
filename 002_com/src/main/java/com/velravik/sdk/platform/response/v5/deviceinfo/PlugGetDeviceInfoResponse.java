/*
 * Holds the device record returned for PlugGetDeviceInfoRequest in an IxraLiaInfo body: identity
 * and address, owner names and third-party accounts, channel count, online state and product
 * codes. toString gives a readable dump of the body, and toJsonString turns the whole response
 * back into JSON with Gson.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;
import com.google.gson.Gson;

import java.util.List;

public class PlugGetDeviceInfoResponse extends BaseResponse {

    public IxraLiaInfo body;

    public class IxraLiaInfo {

        public String device_id;
        public String ipaddr;
        public String location;
        public String like_name;
        public String owner_name;
        public String owner_like_name;
        public int device_owner;
        public int get_type;
        public int band_status;
        /**
         * Null when the reply has no accounts; each entry pairs a nick name with an account type
         * code.
         */
        public List<ThirdOwnerAcc> owner_third_account;
        public int owner_is_perfect;
        public int channel_num;
        public int online;
        public String device_feature;
        public String device_cmd;
        public String class_code;
        public String product_code;
        public String product_config;
        public int device_num;

        /**
         * Leaves out product_code, and the owner_third_account entries print in Object's default
         * form because ThirdOwnerAcc defines no toString.
         */
        @Override
        public String toString() {
            return "IxraLiaInfo{" +
                    "device_id='" + device_id + '\'' +
                    ", like_name='" + like_name + '\'' +
                    ", channel_num=" + channel_num +
                    ", location='" + location + '\'' +
                    ", ipaddr='" + ipaddr + '\'' +
                    ", owner_name='" + owner_name + '\'' +
                    ", owner_like_name='" + owner_like_name + '\'' +
                    ", get_type=" + get_type +
                    ", online=" + online +
                    ", class_code='" + class_code + '\'' +
                    ", device_feature='" + device_feature + '\'' +
                    ", device_cmd='" + device_cmd + '\'' +
                    ", product_config='" + product_config + '\'' +
                    ", device_num=" + device_num +
                    ", device_owner=" + device_owner +
                    ", band_status=" + band_status +
                    ", owner_third_account=" + owner_third_account +
                    ", owner_is_perfect=" + owner_is_perfect +
                    '}';
        }
    }

    /**
     * Public fields only, with no toString, equals or hashCode.
     */
    public class ThirdOwnerAcc {

        public String nick_name;
        public int account_type;

    }

    /**
     * Builds a new Gson on each call and writes every non-transient field, including inherited
     * BaseResponse fields and the nested body; by Gson's default, fields that are null are
     * omitted.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public Class<PlugGetDeviceInfoRequest> getRelateRequestClass() {
        return PlugGetDeviceInfoRequest.class;
    }
}
