/*
 * Turns analytics calls into explicit service intents and processes them on a worker thread. Each
 * static collect method checks its inputs, builds an intent whose action comes from ActionConstant
 * and whose extras are keyed by ExtraConstant names, points it at this service using the context
 * from the Velravik builder, and starts it. IntentService then delivers the intents to
 * onHandleIntent one at a time, off the main thread, and that method routes them by action to the
 * screen, event or timed-event handler. Failures to start the service are swallowed, so the
 * callers never learn that a record was dropped.
 */
package com.galnovel;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.galnovel.intent.ActionConstant;
import com.galnovel.intent.ExtraConstant;
import com.velravik.sdk.Velravik;

public class AnalysisService extends IntentService {
    private static final String TAG = AnalysisService.class.getSimpleName();

    /**
     * Both strings are required, and a null in either one drops the call before any intent is
     * built.
     */
    public static void collectScreenInfo(String moduleInfo, String screenInfo) {
        if (moduleInfo == null || screenInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ActionConstant.SCREEN_INFO.getAction());
        intent.putExtra(ExtraConstant.EXTRA_SCREEN_INFO.getName(), screenInfo);
        intent.putExtra(ExtraConstant.EXTRA_MODULE_INFO.getName(), moduleInfo);
        // The chain dereferences get() and getBuilder() outside the try block, so it relies on
        // Velravik being set up before any collect method runs.
        intent.setClass(Velravik.get().getBuilder().getContext(), AnalysisService.class);
        try {
            // startService can throw, for example when the platform refuses to start a service
            // from the background, and the empty catch discards the record instead of passing the
            // exception on.
            Velravik.get().getBuilder().getContext().startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * No label extra is added, so onHandleIntent takes the two-argument handleEvent path.
     */
    public static void collectEventInfo(Category category, Action action) {
        if (category == null || action == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ActionConstant.EVENT.getAction());
        intent.putExtra(ExtraConstant.EXTRA_CATEGORY.getName(), category.getName());
        intent.putExtra(ExtraConstant.EXTRA_ACTION.getName(), action.getAction());
        intent.setClass(Velravik.get().getBuilder().getContext(), AnalysisService.class);
        try {
            Velravik.get().getBuilder().getContext().startService(intent);
        } catch (Exception e) {
        }
    }


    /**
     * onHandleIntent tests the label with TextUtils.isEmpty, so a null or empty label sent here
     * still ends up on the two-argument path. Only a non-empty label reaches the three-argument
     * handler.
     */
    public static void collectEventInfo(Category category, Action action, String label) {
        if (category == null || action == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ActionConstant.EVENT.getAction());
        intent.putExtra(ExtraConstant.EXTRA_CATEGORY.getName(), category.getName());
        intent.putExtra(ExtraConstant.EXTRA_ACTION.getName(), action.getAction());
        intent.putExtra(ExtraConstant.EXTRA_LABEL.getName(), label);
        intent.setClass(Velravik.get().getBuilder().getContext(), AnalysisService.class);
        try {
            Velravik.get().getBuilder().getContext().startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * A time of -1 is the sentinel for no measurement and is rejected here. onHandleIntent uses
     * the same value as its default when the time extra is missing. An empty label is left out of
     * the intent rather than sent.
     */
    public static void collectEventTime(Category category, Action action, long time, String label) {
        if (category == null || action == null || time == -1) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ActionConstant.EVENT_TIME.getAction());
        intent.putExtra(ExtraConstant.EXTRA_CATEGORY.getName(), category.getName());
        intent.putExtra(ExtraConstant.EXTRA_ACTION.getName(), action.getAction());
        intent.putExtra(ExtraConstant.EXTRA_TIME.getName(), time);
        if (!TextUtils.isEmpty(label)) {
            intent.putExtra(ExtraConstant.EXTRA_LABEL.getName(), label);
        }
        intent.setClass(Velravik.get().getBuilder().getContext(), AnalysisService.class);
        try {
            Velravik.get().getBuilder().getContext().startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * This overload takes plain strings instead of the enums, and it puts the label before the
     * time. For example, collectEventTime("c", "a", null, 250) sends EVENT_TIME with category c,
     * action a, time 250 and no label extra.
     */
    public static void collectEventTime(String category, String action, String label, long time) {
        if (category == null || action == null || time == -1) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ActionConstant.EVENT_TIME.getAction());
        intent.putExtra(ExtraConstant.EXTRA_CATEGORY.getName(), category);
        intent.putExtra(ExtraConstant.EXTRA_ACTION.getName(), action);
        intent.putExtra(ExtraConstant.EXTRA_TIME.getName(), time);
        if (!TextUtils.isEmpty(label)) {
            intent.putExtra(ExtraConstant.EXTRA_LABEL.getName(), label);
        }
        intent.setClass(Velravik.get().getBuilder().getContext(), AnalysisService.class);
        try {
            Velravik.get().getBuilder().getContext().startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public AnalysisService() {
        super("AnalysisService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass a null intent, for instance when the service is restarted after
        // its process was killed.
        if (intent == null) {
            return;
        }
        // Actions that match none of the three constants fall through and are ignored.
        String action = intent.getAction();
        if (ActionConstant.SCREEN_INFO.getAction().equals(action)) {
            handleScreenInfo(intent.getStringExtra(ExtraConstant.EXTRA_MODULE_INFO.getName()),
                    intent.getStringExtra(ExtraConstant.EXTRA_SCREEN_INFO.getName()));
        } else if (ActionConstant.EVENT.getAction().equals(action)) {
            if (TextUtils.isEmpty(intent.getStringExtra(ExtraConstant.EXTRA_LABEL.getName()))) {
                handleEvent(intent.getStringExtra(ExtraConstant.EXTRA_CATEGORY.getName()),
                        intent.getStringExtra(ExtraConstant.EXTRA_ACTION.getName()));
            } else {
                handleEvent(intent.getStringExtra(ExtraConstant.EXTRA_CATEGORY.getName()),
                        intent.getStringExtra(ExtraConstant.EXTRA_ACTION.getName()),
                        intent.getStringExtra(ExtraConstant.EXTRA_LABEL.getName()));
            }
        } else if (ActionConstant.EVENT_TIME.getAction().equals(action)) {
            String category = intent.getStringExtra(ExtraConstant.EXTRA_CATEGORY.getName());
            String act = intent.getStringExtra(ExtraConstant.EXTRA_ACTION.getName());
            String label = intent.getStringExtra(ExtraConstant.EXTRA_LABEL.getName());
            // A missing time extra arrives as -1, the same sentinel the collectEventTime methods
            // refuse to send.
            long time = intent.getLongExtra(ExtraConstant.EXTRA_TIME.getName(), -1);
            handleEventWithTime(category, act, time, label);
        }
    }

    private void handleScreenInfo(String moduleInfo, String screenInfo) {
        Log.d(TAG, "handleScreenInfo : " + moduleInfo + " - " + screenInfo);
    }

    private void handleEvent(String category, String action) {

    }

    private void handleEvent(String category, String action, String label) {

    }

    private void handleEventWithTime(String category, String action, long time, String label) {

    }
}
