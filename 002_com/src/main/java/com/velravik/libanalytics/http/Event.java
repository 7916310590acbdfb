/*
 * Starts each kind of analytics request in the background: every public method wraps a task object
 * for its bean and listener in a FutureTask, passes it to the shared PoolExecutor and returns at
 * once. An exception thrown while building or submitting the task is caught, printed and written
 * through Logger instead of reaching the caller. An exception thrown later inside the task is held
 * by the FutureTask, and since nothing here reads that future back, it does not surface through
 * these methods.
 */
package com.velravik.libanalytics.http;

import com.velravik.libanalytics.http.bean.PushEventBean;
import com.velravik.libanalytics.http.bean.VideoEventBean;
import com.velravik.libanalytics.http.bean.VoipEventBean;
import com.velravik.libanalytics.http.thread.PoolExecutor;

import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * @des: 提交事件，每个任务都在线程池中异步执行
 */
public final class Event {

    private static final String TAG = "Event";

    /**
     * 提交 voip 事件
     *
     * @param bean
     * @param listener
     */
    public static void voipEvent(List<VoipEventBean> bean, OnNetResponseListener listener) {
        try {
            VoipEventTask voipEventTask = new VoipEventTask(bean, listener);
            // The FutureTask's result is null and the future is not kept, so callers cannot wait
            // on or cancel the request.
            FutureTask<String> stringFutureTask = new FutureTask<>(voipEventTask, null);
            // Only failures raised up to this point, such as one thrown by execute itself, reach
            // the catch below.
            PoolExecutor.getInstance().execute(stringFutureTask);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWrite(TAG, "voipEvent " + e.getMessage());
        }
    }

    /**
     * 提交视频事件
     *
     * @param bean
     * @param listener
     */
    public static void videoEvent(VideoEventBean bean, OnNetResponseListener listener) {
        try {
            VideoEventTask videoEventTask = new VideoEventTask(bean, listener);
            FutureTask<String> stringFutureTask = new FutureTask<>(videoEventTask, null);
            PoolExecutor.getInstance().execute(stringFutureTask);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWrite(TAG, "videoEvent " + e.getMessage());
        }
    }

    /**
     * 获取推送地址
     *
     * @param bean
     * @param listener
     */
    public static void getPushUrlEvent(PushEventBean bean, OnNetResponseListener listener) {
        try {
            PeckerGetPushUrlEventTask pushBindEventTask = new PeckerGetPushUrlEventTask(bean,listener);
            FutureTask<String> stringFutureTask = new FutureTask<>(pushBindEventTask, null);
            PoolExecutor.getInstance().execute(stringFutureTask);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWrite(TAG, "peckerGetPushUrlEvent " + e.getMessage());
        }
    }

    /**
     * 提交崩溃事件
     *
     * @param bean
     * @param listener
     */
    public static void pushCrashEvent(PushEventBean bean, OnNetResponseListener listener) {
        try {
            PushCrashEventTask pushCrashEventTask = new PushCrashEventTask(bean, listener);
            FutureTask<String> stringFutureTask = new FutureTask<>(pushCrashEventTask, null);
            PoolExecutor.getInstance().execute(stringFutureTask);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWrite(TAG, "peckerGetPushUrlEvent " + e.getMessage());
        }
    }
}
