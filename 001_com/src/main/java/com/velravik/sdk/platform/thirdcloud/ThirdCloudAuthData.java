/*
 * Holds the credentials and environment for a third-party cloud login: type, token, appid, an
 * optional openid and a cloud environment code. The four-argument constructor leaves cloudEnvType
 * at the business-cloud default of 0, and the five-argument one overrides it.
 */
package com.velravik.sdk.platform.thirdcloud;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThirdCloudAuthData {
    public int type;
    public String token;
    public String appid;
    public int cloudEnvType = HW_CLOUD_ENV_BUSINESS_CLOUD;
    @Nullable
    public String openid;
    /** 以下的值参考 @ThirdCloudEnvType 增量扩展的时候进行修改 */
    public static final int HW_CLOUD_ENV_BUSINESS_CLOUD = 0;
    /**开发测试云*/
    public static final int HW_CLOUD_ENV_DEVELOP_TEST_CLOUD = 2;
    public static final int  HW_CLOUD_ENV_PARTNER_CERTIFICATION = 1;

    /**
     * Lets lint check that int parameters marked ThirdCloudEnvType receive one of the three
     * constants. Source retention means the annotation is dropped at compile time.
     */
    @IntDef(flag = true, value = {
            HW_CLOUD_ENV_BUSINESS_CLOUD,
            HW_CLOUD_ENV_DEVELOP_TEST_CLOUD,
            HW_CLOUD_ENV_PARTNER_CERTIFICATION,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdCloudEnvType {
    }

    public ThirdCloudAuthData(int type, String token, String appid, String openid) {
        this.type = type;
        this.token = token;
        this.appid = appid;
        this.openid = openid;
    }

    public ThirdCloudAuthData(int type, String token, String appid, String openid, int hwCloudEnvType) {
        this(type, token, appid, openid);
        this.cloudEnvType = hwCloudEnvType;
    }

    /** hilink iot适配 */
    public static ThirdCloudAuthData createFromHilinkParam(String newAppid, String openid, String accessToken, @ThirdCloudEnvType int hwCloudEnvType) {
        // Passes type 2 and the environment code to the five-argument constructor. The three
        // strings go to token, appid and openid in the order given here.
        return new ThirdCloudAuthData(2, newAppid, openid, accessToken, hwCloudEnvType);
    }

    @Override
    public String toString() {
        return "ThirdCloudAuthData{" +
                "type=" + type +
                ", token='" + token + '\'' +
                ", appid='" + appid + '\'' +
                ", openid='" + openid + '\'' +
                ", env='" + cloudEnvType + '\'' +
                '}';
    }
}
