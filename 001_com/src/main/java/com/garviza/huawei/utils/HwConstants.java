/*
 * Holds fixed string constants that the product feature helpers return: offering codes from
 * getHwNpsOffering and two scope strings for getHwHmsCodeScope; nothing here is computed.
 */
package com.garviza.huawei.utils;

public class HwConstants {
    /**
     * 华为NPS码相关常量
     */
    public final static String OFFERING_CODE_DZ01_3K = "SHEP-SC0-HES 3K";
    public final static String OFFERING_CODE_DZ01 = "SHEP-SC0-HES";
    public final static String OFFERING_CODE_HQ8 = "SHEP-SC0-HE2";
    public final static String OFFERING_CODE_HQ5C25k = "SHEP-SC0-HE 2.5K";
    public final static String OFFERING_CODE_HQ8C_25K = "SHEP-SC0-HE2 2.5K";
    public final static String OFFERING_CODE_GD_3K = "SHEP-SC0-HEPro 3K";
    /**
     * This is the same string as OFFERING_CODE_GD02_4K_MINI, so the AD05C helper, which returns
     * this constant, reports the same offering code as any helper returning that one.
     */
    public final static String OFFERING_CODE_GD_4K = "SHEP-SC0-HE3Pro-4K-64G";

    public final static String OFFERING_CODE_GD01 = "SHEP-SC0-HEPro";
    public static final String OFFERING_CODE_GD02_4K_MINI = "SHEP-SC0-HE3Pro-4K-64G";
    public static final String OFFERING_CODE_GD03_4K = "SHEP-SC0-HE3Pro-4K-128G";
    public static final String OFFERING_CODE_AZ05C_3K = "SHEP-SC0-HES2 3K";
    public static final String OFFERING_CODE_AZ05CM4 = "SHEP-SC0-HE3S-3K-64G";
    public static final String OFFERING_CODE_AZ08CM4 = "SHEP-SC0-HE3-4K-64G";
    public static final String OFFERING_CODE_AZ08DM4 = "SHEP-SC0-HE3-4K-64G-PCN1";
    public static final String OFFERING_CODE_AZ08DM8 = "SHEP-SC0-HE3-4K-128G";
    public static final String OFFERING_CODE_AQ04M4 = "SHEP-SC0-HE3i-2.5K-64G";
    /**
     * The two scope strings differ; in these files only AQ04M4ProductFeatureHelper overrides
     * getHwHmsCodeScope, and it returns the new one.
     */
    public static final String HMS_CODE_SCOPE_OLD = "https://smarthome.com/auth/smarthome/devices";
    public static final String HMS_CODE_SCOPE_NEW = "https://www.huawei.com/auth/smarthome/opencloud";
}
