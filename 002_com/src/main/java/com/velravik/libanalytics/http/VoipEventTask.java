/*
 * Runnable that decorates a batch of VoIP event beans and posts them as one event array through
 * the shared NetHelper, but only after EventManager is initialised and while the SDK switch is on.
 */
package com.velravik.libanalytics.http;

import com.velravik.libanalytics.http.bean.VoipEventBean;
import com.velravik.libanalytics.http.bean.base.AppEventBean;

import java.util.ArrayList;
import java.util.List;

public class VoipEventTask implements Runnable {

    private static final String TAG = "VoipEventTask";
    private List<VoipEventBean> voipEventBeans;
    private OnNetResponseListener mOnNetResponseListener;

    public VoipEventTask(List<VoipEventBean> voipEventBeans, OnNetResponseListener listener) {
        this.voipEventBeans = voipEventBeans;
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

        List<AppEventBean> result = new ArrayList<AppEventBean>();

        try {
            // Null entries are skipped; a null list or an exception while decorating aborts the
            // batch before anything is sent, and the catch only logs it.
            for (int i = 0; i < voipEventBeans.size(); i++) {
                AppEventBean item = voipEventBeans.get(i);
                if (item != null) {
                    result.add(EventDecorator.fillGenericData(item));
                }
            }
            // The null listener is stored only if this call builds the singleton; results go to
            // mOnNetResponseListener.
            NetHelper.create(EventManager.getContext(), null).sendEventDataArray(result, mOnNetResponseListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
