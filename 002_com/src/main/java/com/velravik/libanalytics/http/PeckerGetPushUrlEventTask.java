package com.velravik.libanalytics.http;

import com.velravik.libanalytics.http.bean.PushEventBean;

/**
 * Runs on the pool: sends one request through NetHelper, once EventManager is initialised and
 * the switch is on.
 */
public class PeckerGetPushUrlEventTask implements Runnable {

    private static final String TAG = "PeckerGetPushUrlEventTask";
    private PushEventBean bean;
    private OnNetResponseListener mOnNetResponseListener;

    public PeckerGetPushUrlEventTask(PushEventBean bean, OnNetResponseListener listener) {
        this.bean = bean;
        this.mOnNetResponseListener = listener;
    }

    @Override
    public void run() {
        // 没有初始化不予执行
        if (!EventManager.mHasInit) {
            Logger.logError(TAG, "please init EventManager!");
            return;
        }
        // 只有开关为打开的情况才执行
        if (Constant.SWITCH_OFF) {
            Logger.logWrite(TAG, "the sdk is SWITCH_OFF");
            return;
        }
        try {
            NetHelper.create(EventManager.getContext(), null).sendGetPushUrlEvent(EventDecorator.generatePeckerGetPushUrlEventBean(bean), mOnNetResponseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
