/*
 * Response to DeviceBaseInfoRequestV3: a list of Body entries, each describing one device's model,
 * firmware, manufacturer links and capability flags, with toString methods for readable output.
 */
package com.velravik.sdk.platform.response.deviceinfo.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceBaseInfoRequestV3;

import java.util.List;

/**
 * 设备基础信息响应
 */
public class DeviceBaseInfoResponseV3 extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<DeviceBaseInfoRequestV3> getRelateRequestClass() {
        return DeviceBaseInfoRequestV3.class;
    }

    public class Body {
        public String device_id; // 设备guid
        public String photo_path; //设备图片路径
        public String product_code; //设备型号
        public String rom_cur_ver; //当前固件版本号
        public String fac_name; //厂家名称
        public String fac_website;//厂家官网地址
        public String fac_mallsite;//厂家采购网
        public String fac_logopath;//厂家logo路径
        public String class_code;//类别代码
        public String sup_netset;//支持自动获取ip
        public int is_media; //事件是否能上传图片（0:不能上传,1:能上传）

        /**
         * Lists each field by hand, so a field added to Body shows up here only if appended to
         * this chain; rom_cur_ver is not among them, and sup_netset is printed without the quotes
         * used around the other strings.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "device_id='" + device_id + '\'' +
                    ", photo_path='" + photo_path + '\'' +
                    ", product_code='" + product_code + '\'' +
                    ", fac_name='" + fac_name + '\'' +
                    ", fac_website='" + fac_website + '\'' +
                    ", fac_mallsite='" + fac_mallsite + '\'' +
                    ", fac_logopath='" + fac_logopath + '\'' +
                    ", class_code='" + class_code + '\'' +
                    ", sup_netset=" + sup_netset +
                    ", is_media=" + is_media +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The list is printed through List.toString, which calls each Body's toString above,
        // giving for example "DeviceBaseInfoResponseV3{body=[Body{device_id='…', …}]}"; a null
        // body prints as "body=null".
        return "DeviceBaseInfoResponseV3{" +
                "body=" + body +
                '}';
    }
}
