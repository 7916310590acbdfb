/*
 * Holds error codes and messages for the ZJ adapters; the string codes are what load and init
 * failures report.
 */
package com.lantedex.network.zjsdk;

class ZJError {


    /**
     * Reported by both ad adapters when starting a load throws.
     */
    final static String LOAD_EXCEPTION = "142";
    final static String SHOW_TRY_CATCH = "163";
    /**
     * Reported by ZJInitManager when initialization throws.
     */
    final static String ERROR_ADN_INIT = "800011";


    private static final int EMPTY_PLACEMENT_ID = 141;
    private static final String MSG_EMPTY_PLACEMENT_ID = "传入的渠道代码位等参数为空";
    private static final int EMPTY_CALLBACK = 143;
    private static final String MSG_EMPTY_CALLBACK = "加载回调的参数广告对象/列表为空";
    private static final int NO_FILL = 800110;

    private static final int ERROR_ADN_SHOW = 800140;
    private static final int ERROR_SHOW_NOT_READY = 800132;
    private static final String MSG_ERROR_SHOW_NOT_READY = "没有可用广告展示，广告无填充或者广告素材过期";

    final static int NEED_ACTIVITY = 140;
    final static String MSG_NEED_ACTIVITY = "传入的 context 必须为 activity";

    public ZJError() {
    }
}
