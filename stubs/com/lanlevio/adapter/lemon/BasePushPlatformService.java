/* Stand-in for the push core of the vendor push library (its base platform service; not served on
 * any registry). It keeps the platforms and channels the app registers locally; the vendor's
 * server sync, message routing and receipts are not part of it, so nothing is sent and no
 * message arrives through it. Only the members the app's PushPlatformService and QgBridge use. */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;

import com.garviza.foundation.logger.Log;
import com.garviza.push.beans.PushPlatform;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.constant.push.PushPipe;
import com.velravik.sdk.platform.entity.v5.PushPlatformInfo;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BasePushPlatformService extends PushService {

    public static final String TAG = "PushPlatformService";

    /** The channel (platform id, token, pipe) each platform reported. */
    public final Map<PushPlatform, PushPlatformInfo> channels = new HashMap<>();
    public final Set<PushPlatform> registeredPlatforms = new LinkedHashSet<>();
    private int[] alarmIds = new int[0];

    /** The platforms the vendor core itself supports on every phone: none. */
    public List<PushPlatform> getSupportedPlatform(Context context) {
        return new ArrayList<>();
    }

    public void onRegIdReceived(PushPlatform platform, String regId) {
        Log.d(TAG, "onRegIdReceived " + platform);
    }

    public void registerPushPlatform(Context context, int[] supportedPlatform) {
        Log.d(TAG, "registerPushPlatform " + supportedPlatform.length);
    }

    public PushPlatformInfo buildChannel(String platformId, String token, PushPipe pushPipe) {
        return createPlatformInfo(platformId, token, pushPipe);
    }

    /** The vendor core would report the channels to its server; here they stay in channels. */
    public void syncChannels() {
        Log.d(TAG, "syncChannels " + channels.keySet());
    }

    public abstract void openNotificationSettings(Context context);

    @Override
    public void init() {
        registeredPlatforms.clear();
        channels.clear();
    }

    @Override
    public List<PushPlatform> getPushPlatforms(Context context) {
        return getSupportedPlatform(context);
    }

    @Override
    public PushPlatformInfo createPlatformInfo(String platformId, String token, PushPipe pushPipe) {
        PushPlatformInfo info = new PushPlatformInfo();
        info.setPlatformId(platformId);
        info.setPushToken(token);
        info.setPushPipe(pushPipe);
        return info;
    }

    /** Registers every supported platform, then reports the install as done. */
    @Override
    public void installPlatform(Context context, String platformId, InstallCallback installCallback) {
        register(context);
        if (installCallback != null) {
            installCallback.onInstallSuccess();
        }
    }

    @Override
    public void register(Context context) {
        List<PushPlatform> platforms = getSupportedPlatform(context);
        int[] ids = new int[platforms.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = platforms.get(i).value();
        }
        registerPushPlatform(context, ids);
    }

    @Override
    public void bindPlatform(PushPlatform platform, String token) {
        onRegIdReceived(platform, token);
    }

    @Override
    public void setAlarmIds(Context context, int[] alarmIds) {
        this.alarmIds = alarmIds == null ? new int[0] : alarmIds.clone();
    }

    @Override
    public void unregister() {
        init();
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        Log.d(TAG, "handleIntent " + (intent == null ? null : intent.getAction()));
    }

    @Override
    public void reportReceived(ReportPushReceivedRequest.PushMsgTAG tag, DbUtils dbUtils) {
        Log.d(TAG, "reportReceived " + tag);
    }

    @Override
    public void dispose(Context context) {
        init();
    }
}
