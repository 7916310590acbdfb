/*
 * Throttles a background refresh of connection info through SdkManager. detect compares the
 * current time with the last run time stored in SharedPreferences and returns if fewer than
 * threshold milliseconds have passed. Otherwise it records the new time and asks SdkManager to
 * update connection info after delayMillis. The time is stored before the delayed work runs, so a
 * second detect inside the threshold is skipped even if the first update has not happened yet.
 */
package com.velravik.sdk.device.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.velravik.sdk.device.SdkManager;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class P2pDetectHelper {
    private static final String SHARED_FILES_P2PDETECT = "p2p_detect_time";
    private static final String PERF_DETECT_TIME = "detect_time";
    private volatile static P2pDetectHelper instance;

    private P2pDetectHelper() {
    }

    public static P2pDetectHelper getInstance() {
        // Double-checked locking on a volatile field creates the singleton only once, even when
        // several threads call this method at the same time.
        if (instance == null) {
            synchronized (P2pDetectHelper.class) {
                if (instance == null) {
                    instance = new P2pDetectHelper();
                }
            }
        }
        return instance;
    }

    private long getLastestDetectTime() {
        Context ctx = SdkManager.get().getContext();
        // Without a context the method returns 0, so the elapsed time equals the current epoch
        // milliseconds and the threshold check in detect almost always passes.
        long time = 0L;
        if (ctx != null) {
            SharedPreferences prf = ctx.getSharedPreferences(SHARED_FILES_P2PDETECT, Context.MODE_PRIVATE);
            time = prf.getLong(PERF_DETECT_TIME, time);
        }

        return time;
    }

    private void updateDetectTime(long time) {
        Context ctx = SdkManager.get().getContext();
        if (ctx != null) {
            SharedPreferences prf = ctx.getSharedPreferences(SHARED_FILES_P2PDETECT, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prf.edit();
            editor.putLong(PERF_DETECT_TIME, time);
            // commit writes synchronously, so the new time is stored before detect schedules the
            // delayed work.
            editor.commit();
        }

    }

    public void detect(long delayMillis, long threshold) {
        long curr = System.currentTimeMillis();
        // Example: with a threshold of 60000 and a last run 30000 ms ago, 30000 < 60000, so the
        // call returns. When there is no context, nothing is ever stored, so every call goes on to
        // schedule an update.
        if (curr - getLastestDetectTime() < threshold) return;
        updateDetectTime(curr);
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Throwable {
                // The emitter never emits or completes, so the success consumer below never runs.
                // An exception thrown here reaches the error consumer, which ignores it.
                SdkManager.get().tryToUpdateConnInfo();
            }
        })
                //延时后执行探测
                .delaySubscription(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Void>() {
                               @Override
                               public void accept(@NonNull Void object) throws Throwable {

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable e) throws Throwable {

                               }
                           }
                );
    }
}
