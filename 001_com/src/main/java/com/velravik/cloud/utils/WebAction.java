/*
 * Maps the string codes "100" to "105" onto back-button behaviours for a web page, and back again
 * from a code to its constant.
 */
package com.velravik.cloud.utils;

public enum WebAction {

    /**
     * 100 : 正常（正常显示）
     */
    NORMAL("100"),
    /**
     * 101 : 无返回页面，立刻返回app
     */
    RETURN_APP_IMMEDIATELY("101"),
    /**
     * 102 : 主页面返回按钮返回app，其余页面返回按钮与104等同
     */
    MODIFY_BACK_BUTTON_TO_BACK_APP("102"),
    /**
     * 103 : 隐藏返回按钮，无任何功能
     */
    NO_ACTION("103"),
    /**
     * 104 : 主页面返回按钮调用history.back（若有历史则跳转到历史记录，若无则关闭当前页面）
     */
    MODIFY_BACK_BUTTON_TO_RELOAD("104"),
    /**
     * 105 : 相当于执行history.back功能
     */
    MODIFY_BACK_NORMAL("105");

    /**
     * Holds the three-digit code as a string; getAction returns it unchanged.
     */
    private String action;

    WebAction(String action) {
        this.action = action;
    }


    /**
     * Compares the argument with each constant's code in declaration order. Any unmatched code,
     * such as "106" or "abc", returns NORMAL rather than null. A null argument throws
     * NullPointerException, since equals is called on it.
     */
    public static WebAction getWebAction(String action) {
        if (action.equals(NORMAL.action)) {
            return NORMAL;
        } else if (action.equals(RETURN_APP_IMMEDIATELY.action)) {
            return RETURN_APP_IMMEDIATELY;
        } else if (action.equals(MODIFY_BACK_BUTTON_TO_BACK_APP.action)) {
            return MODIFY_BACK_BUTTON_TO_BACK_APP;
        } else if (action.equals(NO_ACTION.action)) {
            return NO_ACTION;
        } else if (action.equals(MODIFY_BACK_BUTTON_TO_RELOAD.action)) {
            return MODIFY_BACK_BUTTON_TO_RELOAD;
        } else if (action.equals(MODIFY_BACK_NORMAL.action)) {
            return MODIFY_BACK_NORMAL;
        }
        return NORMAL;
    }

    public String getAction() {
        return action;
    }
}
