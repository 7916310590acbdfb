/*
 * Holds one pluggable payment implementation: a subclass supplies parameter creation and payment
 * start, is registered through init, and callers reach it through get, with results coming back
 * through IPayListener.
 */
package com.velravik.cloud;

import androidx.fragment.app.FragmentActivity;

public abstract class HQPayUtil {

    /**
     * 是否支持braintree支付方式
     */
    public static boolean isSupportBrainTreePay = false;

    /**
     * 创建braintree支付参数
     *
     * @param activity 发起请求的页面
     */
    public abstract void createParams(FragmentActivity activity);

    /**
     * 启动braintree支付
     *
     * @param listener 支付回调方法
     */
    public abstract void startBrainTreePay(IPayListener listener);


    /**
     * get returns null until init runs, and each later init replaces the stored instance.
     */
    private static HQPayUtil payUtil = null;

    public static HQPayUtil get() {
        return payUtil;
    }

    public static void init(HQPayUtil util) {
        payUtil = util;
    }


    public interface IPayListener {

        /**
         * 支付失败回调
         *
         * @param msg 说明
         */
        void onFail(String msg);

        /**
         * 成功回调
         */
        void onSuccess(String orderId);

    }

}
