/*
 * Acts as a pluggable push feature: one concrete subclass is registered through init and every
 * caller reaches it through get. The abstract methods cover choosing supported platforms,
 * client-id and token bookkeeping, installing push, building PushDog instances, reporting metadata
 * and receipts, and dispatching incoming messages. The receivers call get() without a null check,
 * so init has to run before any push traffic arrives.
 */
package com.velravik.push.utils;

import android.content.Context;
import android.content.Intent;

import com.velravik.push.PushDog;
import com.velravik.push.PushDogDef;
import com.velravik.push.PushPlatform;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.constant.push.PushPipe;
import com.velravik.sdk.platform.entity.v5.PushPlatformInfo;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;

import java.util.List;

public abstract class PushUtils {
    /**
     * This is a single process-wide slot. Each init call replaces the previous instance, and get
     * returns null until the first call.
     */
    private static PushUtils feature;

    public static PushUtils get() {
        return feature;
    }

    public static void init(PushUtils feature) {
        PushUtils.feature = feature;
    }

    protected abstract void onPathTokenArrived();

    public abstract List<PushPlatform> getSupportedPlatform(Context context, boolean multiDevices);

    public abstract PushPlatformInfo getPushMetaData(String userName, String appId, PushPipe pipe);

    public abstract void reportPushMetaData(String appVersion, String userName, PushPipe pipe);

    public abstract String getCid();

    public abstract void setCid(String cid);

    public abstract boolean isGtCidUpdateSuccess();

    public abstract void setGtCidUpdateSuccess(boolean mIsGtCidUpdateSuccess);

    /**
     * The outcome is reported through InstallCallback rather than a return value, so callers must
     * not assume push is ready when this returns.
     */
    public abstract void installPush(Context context, String appId, boolean initateByUser, InstallCallback installCallback);

    public abstract PushDog obtainPushDog(PushDogDef.Builder builder);

    public abstract void reportPushReceived(ReportPushReceivedRequest.PushMsgTAG pushMsgTAG, DbUtils dbUtils);

    public abstract void handleNewMsg(Context context, Intent intent);

    /**
     * @param intent  danale推送或者fcm推送或个推透传
     */
    public abstract void handleVelravikAndFCMAndGT_Msg(Context context, Intent intent);

    public abstract void cancelPushWork();

    /**
     * The returned builder is the input that obtainPushDog expects, so the two are normally used
     * in sequence.
     */
    public abstract PushDogDef.Builder getPushDogBuilder(Context context, int[] mFilterCmds);

    public interface InstallCallback {
        void onInstallSuccess();

        void onInstallFailure();
    }
}
