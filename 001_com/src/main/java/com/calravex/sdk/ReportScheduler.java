/*
 * Runs one shared repeating tick, first after 3 seconds and then every 30 seconds, and delivers it
 * as onSuccess(1) to every registered ResultCallback. start registers a callback and, on the first
 * call, creates the tick. It uses a Timer when targetSdk and the device API are both at least 31,
 * and otherwise an AlarmManagerHelper with id 10. removeListener calls reset once the last
 * callback is gone, and reset nulls all static state so the next start begins anew.
 */
package com.calravex.sdk;

import android.content.Context;
import android.os.Build;

import com.calravex.sdk.base.utils.ContextUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通用后台调度器
 * 功能：统一管理基于 Timer / AlarmManager 的定时任务，
 * 当调度触发时通知所有注册的 ResultCallback。
 */
public final class ReportScheduler {
    // 定时闹钟辅助类实例（targetSdk 与系统版本未同时达到 31 时使用）
    public static AlarmManagerHelper alarmManager;
    // targetSdk 与系统版本均达到 31 时使用的 Timer 调度器
    public static Timer timer;
    // 回调集合，所有监听器共用同一份事件
    public static CopyOnWriteArraySet<ResultCallback<Integer>> listeners;
    // 启动标记，避免重复启动
    public static AtomicBoolean started;

    /**
     * 通知所有注册的监听器，任务触发成功
     */
    public static void notifyListeners() {
        // CopyOnWriteArraySet iterates over a snapshot, so callbacks may add or remove listeners
        // during the loop; changes take effect on the next tick.
        CopyOnWriteArraySet<ResultCallback<Integer>> set = listeners;
        if (null != set) {
            for (ResultCallback<Integer> callback : set) {
                if (null == callback) {
                    continue;
                }
                callback.onSuccess(1);
            }
        }
    }

    /**
     * 启动定时调度任务
     * <p>
     * 若已启动则仅注册回调。<br>
     * 根据 targetSdk 和系统版本选择 Timer 或 AlarmManager 进行任务触发。
     *
     * @param context  上下文
     * @param callback 当任务触发时的回调
     */
    public static void start(Context context, ResultCallback<Integer> callback) {
        // started is created lazily and nulled by reset, so the first start after a reset
        // recreates it.
        if (null == started) {
            started = new AtomicBoolean(false);
        }

        // 判断是否已启动
        boolean shouldStart = started != null && !started.get();
        // A running scheduler only gains the callback; no second timer or alarm is created.
        if (!shouldStart) {
            // 已经在运行，仅注册新的监听器
            if (null != callback) {
                if (null == listeners) {
                    listeners = new CopyOnWriteArraySet<>();
                }
                listeners.add(callback);
            }
            return;
        }

        // 校验上下文
        Context appContext = ContextUtil.getContext(context);
        // Without a usable context nothing is registered and all state is reset, so a later call
        // can try again.
        if (null == appContext) {
            reset();
            return;
        }

        // 标记为已启动
        if (null != started) {
            started.set(true);
        }

        // 注册监听器
        if (null != callback) {
            if (null == listeners) {
                listeners = new CopyOnWriteArraySet<>();
            }
            listeners.add(callback);
        }

        // ----------------------------
        // 启动任务调度逻辑
        // ----------------------------
        // 获取 AndroidManifest 中的 targetSDK 版本和系统版本号
        int targetSdk = context.getApplicationInfo().targetSdkVersion;
        int sdkInt = Build.VERSION.SDK_INT;

        // ----------------------------
        // targetSdk 与系统版本均 >= 31：使用 Timer
        // ----------------------------
        if (targetSdk >= 31 && sdkInt >= 31) {
            // 取消之前的任务（避免重复）
            if (timer != null) {
                // Any leftover Timer is cancelled so that only one Timer delivers ticks.
                timer.cancel();
                timer = null;
            }
            // 初始化新的 Timer
            timer = new Timer();
            // 启动周期性任务：延迟 3s 首次触发，之后每 30s 触发一次
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    notifyListeners();
                }
            }, 3 * 1000, 30 * 1000);

        } else {
            // ----------------------------
            // 其他情况：使用 AlarmManager 调度任务
            // ----------------------------
            if (null != alarmManager) {
                // 尝试取消已有的任务（避免重复）
                alarmManager.cancel(10);
            } else {
                // 创建新的 AlarmManager 辅助类，Action 为当前包名加后缀
                alarmManager = new AlarmManagerHelper(context, context.getPackageName() + ".common.action.alarm.checker");
            }
            // 启动周期性闹钟任务
            alarmManager.schedule(10, 3 * 1000, 30 * 1000, new AlarmManagerHelper.AlarmCallback() {
                @Override
                public void onAlarm() {
                    // Alarm ticks reach the same notifyListeners as the Timer path, so callbacks
                    // cannot tell which scheduler fired.
                    notifyListeners();
                }
            });
        }
    }

    /**
     * 移除指定的回调监听器
     *
     * @param callback 待移除的回调对象
     */
    public static void removeListener(ResultCallback<Integer> callback) {
        if (null == callback) {
            return;
        }
        if (null == listeners) {
            return;
        }

        // When the last callback leaves, reset cancels the tick and clears started, so the next
        // start schedules afresh.
        listeners.remove(callback);

        // 如果没有任何监听器了，说明任务可以停止
        if (listeners.isEmpty()) {
            reset();
        }
    }

    /**
     * 重置所有状态，取消所有定时任务
     * （包括 Timer、AlarmManager、监听器集合等）
     */
    public static void reset() {
        // Cancels alarm id 10, the id start schedules, and the Timer, whichever of them exists.
        if (null != alarmManager) {
            alarmManager.cancel(10);
            alarmManager = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != listeners) {
            listeners.clear();
            listeners = null;
        }

        // 重置启动标记
        if (null != started) {
            // Set to false before being nulled, so code still holding the old AtomicBoolean sees
            // the stopped state.
            started.set(false);
            started = null;
        }
    }
}
