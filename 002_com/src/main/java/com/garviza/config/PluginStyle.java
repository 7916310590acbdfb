package com.garviza.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 样式
 */

public interface PluginStyle {

    /*主界面UI形态*/
    int MAIN_UI_SIMPLE = 0;//经典形态
    int MAIN_UI_TIME_AXIS = 1;//时间轴形态
    /**
     * Masks bit 0: style & MAIN_UI_MASK gives MAIN_UI_SIMPLE (0) or MAIN_UI_TIME_AXIS (1).
     */
    int MAIN_UI_MASK = 1;

    /*设置菜单UI形态*/
    int SETTING_UI_SINGLE_PAGE = 1 << 2;//设置经典UI形态
    /**
     * The remaining flags use single bits 2 to 7, so they combine with OR without clashing.
     */
    int SETTING_UI_MULTI_LVL_PAGE = 1 << 3;//三级界面设置

    /*AI设置推送形态*/
    int AI_SETTING_PUSH_SIMPLE = 1 << 4;//推送 经典形态
    int AI_SETTING_PUSH_BY_CATEGORY = 1 << 5;//推送 按分类形态
    int SETTING_MENU_GESTURE_CALL = 1 << 7;//手势识别呼叫业务形态

    int MAIN_UI_PANORAMA = 1 << 6;//全景覆盖形态

    @Retention(RetentionPolicy.SOURCE)
    @interface UI_STYLE {
    }
}
