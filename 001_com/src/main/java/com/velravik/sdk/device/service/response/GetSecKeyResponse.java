/*
 * Carries the device's key reply: a SecKey object, the encryption methods the device supports as
 * long values with their own count, and the method currently in use. Setters and getters pass the
 * array and the SecKey by reference, and toString prints all four fields.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.SecKey;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

//获取密钥
public class GetSecKeyResponse extends BaseCmdResponse {

    SecKey sec_key;//密钥数据
    /**
     * Stored separately from the array; nothing here keeps it equal to
     * enc_methods_supported.length.
     */
    int enc_methods_supported_count;//设备支持的加密方式个数
    long[] enc_methods_supported;//设备支持的加密方式数组
    /**
     * Held as a long like the supported entries, so it can be compared directly with the values in
     * enc_methods_supported.
     */
    long enc_method_used;//当前设备使用的加密方式

    @Override
    public String toString() {
        return "GetSecKeyResponse{" +
                "sec_key=" + sec_key +
                ", enc_methods_supported_count=" + enc_methods_supported_count +
                ", enc_methods_supported=" + Arrays.toString(enc_methods_supported) +
                ", enc_method_used=" + enc_method_used +
                '}';
    }

    public long getEnc_method_used() {
        return enc_method_used;
    }

    public long[] getEnc_methods_supported() {
        return enc_methods_supported;
    }

    public int getEnc_methods_supported_count() {
        return enc_methods_supported_count;
    }

    public SecKey getSec_key() {
        return sec_key;
    }

    public void setEnc_method_used(long enc_method_used) {
        this.enc_method_used = enc_method_used;
    }

    public void setEnc_methods_supported(long[] enc_methods_supported) {
        this.enc_methods_supported = enc_methods_supported;
    }

    public void setEnc_methods_supported_count(int enc_methods_supported_count) {
        this.enc_methods_supported_count = enc_methods_supported_count;
    }

    public void setSec_key(SecKey sec_key) {
        this.sec_key = sec_key;
    }
}
