/*
 * Defines the contract for a push messaging service held in one process-wide static instance. A
 * concrete subclass is installed with setInstance, and other code reaches it through getInstance.
 * Subclasses list push platforms, build platform info from a token and pipe, install, register and
 * bind platforms, and take alarm ids. They also handle incoming intents, report received messages
 * and dispose. The class also holds the intent action strings and the extra key used with them.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;

import com.garviza.push.beans.PushPlatform;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.constant.push.PushPipe;
import com.velravik.sdk.platform.entity.v5.PushPlatformInfo;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;

import java.util.List;

/**
 * Push message entrypoint manager
 */
public abstract class PushService {

    /**
     * Per-instance field, so it holds the simple name of the concrete subclass, not PushService.
     */
    public final String tag = this.getClass().getSimpleName();
    /**
     * Stays null until setInstance is called, and getInstance returns it as is.
     */
    public static PushService sInstance;

    public static PushService getInstance() {
        return sInstance;
    }

    public static void setInstance(PushService instance) {
        sInstance = instance;
    }

    public abstract void init();

    public abstract List<PushPlatform> getPushPlatforms(Context context);

    public abstract PushPlatformInfo createPlatformInfo(String platformId, String token, PushPipe pushPipe);

    public abstract void installPlatform(Context context, String platformId, InstallCallback installCallback);

    public abstract void register(Context context);

    public abstract void bindPlatform(PushPlatform platform, String token);

    public abstract void setAlarmIds(Context context, int[] alarmIds);

    public abstract void unregister();

    public abstract void handleIntent(Context context, Intent intent);

    public static final String ACTION_ALARM_MSG = "com.fenravio.video.sdk.intent.ACTION_ALARM_MSG";
    public static final String ACTION_CALL_MSG = "com.fenravio.video.sdk.intent.ACTION_CALL_MSG";
    public static final String ACTION_SYS_MSG = "com.fenravio.video.sdk.intent.ACTION_SYS_MSG";
    public static final String ACTION_ACT_MSG = "com.fenravio.video.sdk.intent.ACTION_ACT_MSG";
    public static final String ACTION_SYS_MSG_ARRIVED = "com.fenravio.video.sdk.intent.ACTION_SYS_MSG_ARRIVED";
    public static final String ACTION_TRANSPARENT_MSG = "com.fenravio.video.sdk.intent.ACTION_TRANSPARENT_MSG";
    public static final String EXTRA_MSG = "extra_msg";

    /**
     * These two actions use a different prefix from the ones above, and receivers must match the
     * full string exactly.
     */
    public static final String ACTION_INTO_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_INTO_ALARM_MSG";//通知进入报警消息界面
    public static final String ACTION_INTO_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_INTO_SYS_MSG";//通知进入系统消息界面

    /**
     * Reports the result of installPlatform; whether and on which thread it is called is up to the
     * subclass.
     */
    public interface InstallCallback {
        void onInstallSuccess();

        void onInstallFailure();
    }

    public abstract void reportReceived(ReportPushReceivedRequest.PushMsgTAG tag, DbUtils dbUtils);

    public abstract void dispose(Context context);
}
