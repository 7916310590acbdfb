/*
 * Models the reply to the firmware-update check as a list of per-device entries. Each entry gives
 * the device id, the current and new firmware versions, the download link, package size and
 * checksum, a change log, and download and update progress. getRelateRequestClass links the type
 * back to OtaCheckRequest, and toString nests each entry's own toString.
 */
package com.velravik.sdk.ota;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class OtaCheckResponse extends BaseResponse {
    /**
     * Holds one entry per device. If nothing assigns it, it stays null and toString prints
     * body=null.
     */
    public List<Body> body;

    /**
     * Returns the request type that this response answers.
     */
    @Override
    public Class<OtaCheckRequest> getRelateRequestClass() {
        return OtaCheckRequest.class;
    }

    @Override
    public String toString() {
        return "OtaCheckResponse{" +
                "body=" + body +
                '}';
    }

    /**
     * A non-static inner class, so each instance keeps an implicit reference to an enclosing
     * OtaCheckResponse.
     */
    public class Body {
        /**设备id*/
        public String device_id;
        /**类型*/
        public int fw_type;
        /**固件状态*/
        public int fw_status;
        /**升级固件错误码*/
        public int fw_update_error_code;
        /**下载进度*/
        public int fw_download_percent;
        /**升级进度*/
        public int fw_update_percent;
        /**当前固件版本号*/
        public String fw_cur_ver;
        /**新固件版本版本*/
        public String fw_new_ver;
        /**升级固件下载链接地址*/
        public String fw_down_url;
        /**固件升级包尺寸*/
        public int fw_size;
        /**固件升级包校验值*/
        public String fw_checksum;
        /**固件升级功能说明*/
        public String fw_change_log;
        /**固件发版方式*/
        public int fw_update_type;
        /**固件更新时间*/
        public long fw_create_time;

        @Override
        public String toString() {
            return "Body{" +
                    "device_id='" + device_id + '\'' +
                    ", fw_type=" + fw_type +
                    ", fw_status=" + fw_status +
                    ", fw_update_error_code=" + fw_update_error_code +
                    ", fw_download_percent=" + fw_download_percent +
                    ", fw_update_percent=" + fw_update_percent +
                    ", fw_cur_ver='" + fw_cur_ver + '\'' +
                    ", fw_new_ver='" + fw_new_ver + '\'' +
                    ", fw_down_url='" + fw_down_url + '\'' +
                    ", fw_size=" + fw_size +
                    ", fw_checksum='" + fw_checksum + '\'' +
                    ", fw_change_log='" + fw_change_log + '\'' +
                    ", fw_update_type=" + fw_update_type +
                    ", fw_create_time=" + fw_create_time +
                    '}';
        }
    }
}
