/*
 * Holds base details for a list of devices, including photo, manufacturer name, sites and logo,
 * class code, network setting, media flag, product mode, MAC, serial and bind URL, paired with
 * DeviceBaseInfoRequestV4. The outer toString prints the list through each Body toString.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;

import java.util.List;

public class DeviceBaseInfoResponseV4 extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<DeviceBaseInfoRequestV4> getRelateRequestClass() {
        return DeviceBaseInfoRequestV4.class;
    }

    /**
     * Static nested class, so a Body can be built without a response instance.
     */
    public static class Body {
        public String device_id;
        public String photo_path;
        public String fac_name;
        public String fac_website;
        public String fac_mallsite;
        public String fac_logopath;
        public String class_code;
        /**
         * A string, yet toString prints it without the quotes the other string fields get.
         */
        public String sup_netset;
        /**
         * Integer flag; the only field in Body that is not a string.
         */
        public int is_media;
        public String product_mode;
        public String mac;
        public String sn;
        public String bind_url;

        /**
         * Prints every declared field; a null string shows inside its quotes, for example
         * mac='null'.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "device_id='" + device_id + '\'' +
                    ", photo_path='" + photo_path + '\'' +
                    ", fac_name='" + fac_name + '\'' +
                    ", fac_website='" + fac_website + '\'' +
                    ", fac_mallsite='" + fac_mallsite + '\'' +
                    ", fac_logopath='" + fac_logopath + '\'' +
                    ", class_code='" + class_code + '\'' +
                    ", sup_netset=" + sup_netset +
                    ", is_media=" + is_media +
                    ", product_mode='" + product_mode + '\'' +
                    ", mac='" + mac + '\'' +
                    ", sn='" + sn + '\'' +
                    ", bind_url='" + bind_url + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DeviceBaseInfoResponseV4{" +
                "body=" + body +
                '}';
    }
}
