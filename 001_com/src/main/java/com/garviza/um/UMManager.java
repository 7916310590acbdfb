/*
 * Wraps the Umeng analytics and crash SDKs in one process-wide singleton. preInit must run first:
 * it sets the skip flag and pre-configures the SDK. realInit then starts the SDK and stores a
 * fallback context, and login, logOut and the report methods send data after that. The init and
 * lifecycle hooks return early outside the main process, judged by comparing the running process
 * name with the package name.
 */
package com.garviza.um;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * um 事件统计管理类
 */

public class UMManager {
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    private static final String TAG = UMManager.class.getSimpleName();

    /**
     * Only isNeedUMPlatform assigns this, and it assigns false, so every guard on it lets the call
     * through as written.
     */
    private boolean isSkipUMPlatform; //是否跳过UM平台，true则不统计

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed instance
     * from another thread.
     */
    private static volatile UMManager mInstance;

    private WeakReference<Context> mWeakCtx;

    public static UMManager getInstance() {
        if (mInstance == null) {
            synchronized (UMManager.class) {
                if (mInstance == null) {
                    mInstance = new UMManager();
                }
            }
        }
        return mInstance;
    }

    private UMManager() {
    }

    /**
     * 标记是否需要走UM平台统计
     */
    private void isNeedUMPlatform(String flavor) {
        isSkipUMPlatform = false;
        Log.d(TAG, "isSkipUMPlatform : " + isSkipUMPlatform + ",flavor : " + flavor);
    }

    /**
     * 预初始化
     *
     * @param context 上下文
     */
    public void preInit(Context context, String flavor, String channel) {
        if (!isMainProcess(context)) {
            return;
        }
        isNeedUMPlatform(flavor);
        if (isSkipUMPlatform) {
            return;
        }

        // For flavor prod and channel store the pre-init channel becomes prod_store, whereas
        // realInit passes channel alone.
        String channelBuild = flavor + "_" + channel;
        Log.d(TAG, "UMManager preInit-->");
        UMConfigure.preInit(context, UMENG_APPKEY, channelBuild);

        UMConfigure.setProcessEvent(false);//关闭子进程事件统计
        UMConfigure.setLogEnabled(false);
        // 崩溃后不杀死进程
        UMCrash.enableKillProcessAfterCrash(false);
    }

    public void realInit(Context context, String channel) {
        if (!isMainProcess(context)) {
            return;
        }
        if (isSkipUMPlatform) {
            return;
        }
        Log.d(TAG, "UMManager realInit-->");
        // Only the first context is kept; reportCommonEvent falls back to it when given null, so
        // that path needs realInit to have run.
        if (mWeakCtx == null) {
            mWeakCtx = new WeakReference<>(context);
        }
        UMConfigure.init(context, UMENG_APPKEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 页面采集模式：自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private static final long IGNORE_RESUME_PERIOD = 100;

    private long lastResumeTime = -1;

    public void onResumeAct(Activity activity) {
        if (!isMainProcess(activity)) {
            return;
        }
        // Debounce. Because lastResumeTime starts at -1, the first call passes. A resume at 1050
        // ms after one recorded at 1000 ms gives 50 < 100, so it is dropped without updating the
        // time.
        if (System.currentTimeMillis() - lastResumeTime < IGNORE_RESUME_PERIOD) {
            return;
        }
        if (isSkipUMPlatform) {
            return;
        }
        lastResumeTime = System.currentTimeMillis();
    }

    private static final long IGNORE_PAUSE_PERIOD = 100;

    private long lastPauseTime = -1;

    public void onPauseAct(Activity activity) {
        if (!isMainProcess(activity)) {
            return;
        }
        if (System.currentTimeMillis() - lastPauseTime < IGNORE_PAUSE_PERIOD) {
            return;
        }
        if (isSkipUMPlatform) {
            return;
        }
        lastPauseTime = System.currentTimeMillis();
    }

    /**
     * 注销登录
     */
    public void logOut() {
        if (isSkipUMPlatform) {
            return;
        }
        Log.d(TAG, "logout");
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 登录
     *
     * @param username 用户标识
     */
    public void login(String username) {
        if (isSkipUMPlatform) {
            return;
        }
        Log.d(TAG, "login " + username);
        MobclickAgent.onProfileSignIn(username);
    }

    private boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        String processName = getCurProcessName(context, pid);
        String packageName = context.getPackageName();

        // A null name from getCurProcessName compares unequal, so an unknown process counts as
        // non-main.
        return packageName.equals(processName);
    }

    private String getCurProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    public IFieldBuilder reportCommonEvent(Context context, String eventKey) {
        Log.d(TAG, "reportCommonEvent " + "event_key : " + eventKey);
        if (context == null) {
            context = mWeakCtx.get();
        }

        // Unlike the other senders this does not check isSkipUMPlatform; the builder it returns
        // reports only when apply is called.
        IFieldBuilder builder = new UmFieldBuilder(context, eventKey);
        return builder;
    }

    /**
     * 上传事件
     */
    public void reportPluginEvent(Context context, HashMap<String, Object> map) {
        if (isSkipUMPlatform) {
            return;
        }
        Log.d(TAG, "reportEvent");
        // Edits the caller's map in place. Entries with null values are removed through the
        // iterator, and values containing hyphens are rewritten, e.g. 1-2-3 becomes 1_2_3.
        // Replacing the value of an existing key is not a structural change, so the loop keeps
        // iterating without a ConcurrentModificationException.
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (map.get(key) == null) {
                it.remove();
            } else {
                Object value = map.get(key);
                if (value != null && value.toString().contains("-")) {
                    map.put(key, value.toString().replace("-", "_"));
                }
            }
        }

        // All plugin events go out under the one id report_event.
        MobclickAgent.onEventObject(context, "report_event", map);
    }

    public H5FieldBuilder reportEventFromH5(Context context, String event) {
        return H5FieldBuilder.create(context, event);
    }
}
