/*
 * Sets up push delivery, routes incoming push intents, and reports push tokens to the server.
 * installPush asks the server which of the locally supported platforms to enable. It then builds a
 * PushDogDef with one Push per enabled platform and a watcher, and registers it. The watcher sends
 * token intents to handleFCMNewToken and message intents to handleNewMsg. Tokens collect in
 * loadedPushList, and onPathTokenArrived reports those for platforms in supportPushList. Alarm
 * messages are deduplicated in the database by message id before a broadcast is sent.
 * cancelPushWork stops both requests, clears the shared maps and unregisters the PushDogDef so
 * that installPush can run again.
 */
package com.velravik.push.utils;

import android.content.ComponentName;
import com.velravik.sdk.rxhelper.RxBridge;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.push.Push;
import com.velravik.push.PushDog;
import com.velravik.push.PushDogDef;
import com.velravik.push.PushPlatform;
import com.velravik.push.listener.PushWatcher;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.push.PushChanel;
import com.velravik.sdk.platform.constant.push.PushPipe;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.PushPlatformInfo;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest.PushMsgTAG;
import com.velravik.sdk.platform.result.push.ReportPushMetaDataResult;
import com.velravik.sdk.platform.result.push.SelectPushPlatformResult;
import com.velravik.sdk.platform.service.PushStatusService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PushUtilsDef extends PushUtils {
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Platforms whose tokens are reported. getPushDogBuilder fills it and adds only FCM, so it
     * never holds the default platform. cancelPushWork clears it.
     */
    protected final Set<PushPlatform> supportPushList = new HashSet<>();
    /**
     * Latest token info per platform. A new token for a platform replaces the old entry.
     */
    protected final Map<PushPlatform, PushPlatformInfo> loadedPushList = new HashMap<>();

    private PushDog pushDog;
    /**
     * Set when installPush starts. It is cleared only by a failure callback or by cancelPushWork,
     * so a second installPush after a successful setup returns at once.
     */
    private volatile boolean isWorking = false;
    /**
     * Pending platform-selection request, kept so that cancelPushWork can unsubscribe it. It is
     * nulled when the request completes or fails.
     */
    private volatile Subscription selectPushPlatformTask;
    /**
     * Static, so a single token report is in flight at a time, and a newer report unsubscribes the
     * older one.
     */
    private static Subscription reportPushMetaDataTask;

    /**
     * Plain holders for values that callers set and read back. No other code here reads them.
     */
    private String cid = "";
    private boolean gtCidUpdateSuccess = false;

    /**
     * Lazy holder: the JVM creates INSTANCE on the first getInstance call, with no explicit
     * locking.
     */
    private static class SingletonHolder {
        static final PushUtilsDef INSTANCE = new PushUtilsDef();
    }

    static PushUtilsDef getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static PushUtilsDef get() {
        return getInstance();
    }

    /**
     * 初始化推送相关内容
     *
     * @param isGooglePlayServiceAvailable 是否支持谷歌play service
     */
    @Override
    public void installPush(Context appContext, String userId, boolean isGooglePlayServiceAvailable, InstallCallback callback) {

        // Guards against registering a second PushDogDef while one setup is active or already
        // done.
        if (isWorking) {
            Log.e(TAG, "推送关键日志=======》 推送服务 isWorking，不要重复调用 ");
            return;
        }

        isWorking = true;

        Log.d(TAG, "推送关键日志=======》 推送服务开始初始化 ");
        final List<PushPlatform> supportedPlatform = getSupportedPlatform(appContext, isGooglePlayServiceAvailable);
        Log.d(TAG, "推送关键日志=======》 本机支持的推送渠道 supportedPlatform=" + supportedPlatform + ",isGooglePlayServiceAvailable=" + isGooglePlayServiceAvailable);
        // getSupportedPlatform here always returns at least one entry, so this return applies only
        // to an override that returns none.
        if (supportedPlatform.isEmpty()) {
            Log.e(TAG, "推送关键日志=======》  本机支持的推送渠道为空！");
            return;
        }

        // The request takes the platforms' numeric values. With Play services available this is
        // the values of the default platform and FCM, in that order.
        ArrayList<Integer> platforms = new ArrayList<>();
        for (PushPlatform p : supportedPlatform) {
            platforms.add(p.value());
        }

        // 查询平台支持的推送渠道
        selectPushPlatformTask = RxBridge.toV1(PushStatusService.getInstance().selectPushPlatform(0,
                PushChanel.PUSH_OLD_VERSION.getChanel(), Build.BRAND, userId, platforms))
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        // Each failure is mapped to a 2-second timer and the request is then
                        // resubscribed, with no retry limit. Request failures therefore loop here
                        // instead of reaching onError.
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                Log.e(TAG, "推送关键日志=======》 selectPushPlatform retry after 2s ", throwable);
                                return Observable.timer(2, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .subscribe(new Subscriber<SelectPushPlatformResult>() {
                    @Override
                    public void onCompleted() {
                        // isWorking stays true after success, which blocks repeated installs until
                        // cancelPushWork.
                        selectPushPlatformTask = null;
                        if (callback != null) {
                            callback.onInstallSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "推送关键日志=======》 平台支持的推送渠道返回失败", e);
                        // Clearing the flag lets a later installPush try again.
                        isWorking = false;
                        selectPushPlatformTask = null;
                        if (callback != null) {
                            callback.onInstallFailure();
                        }
                    }

                    @Override
                    public void onNext(SelectPushPlatformResult selectPushPlatformResult) {
                        // The server's platform list, not the local one, decides which Push
                        // entries the builder gets.
                        int[] platform = selectPushPlatformResult.getPlatform();
                        Log.d(TAG, "推送关键日志=======》 平台支持的推送渠道 platforms=" + Arrays.toString(platform));
                        PushDogDef.Builder builder = getPushDogBuilder(appContext, platform);
                        builder = appendWatcher(builder);
                        // The previous pushDog reference is replaced without unregistering it, so
                        // cancelPushWork unregisters only the most recent one.
                        pushDog = obtainPushDog(builder);
                        pushDog.register();
                    }
                });
    }

    @Override
    public PushDog obtainPushDog(PushDogDef.Builder builder) {
        return new PushDogDef(builder);
    }

    @Override
    public List<PushPlatform> getSupportedPlatform(Context appContext, boolean isGooglePlayServiceAvailable) {
        // The default platform is always included, and FCM only when Play services are present.
        // Example: false gives one entry, true gives two.
        List<PushPlatform> supportedPlatform = new ArrayList<>();
        // 自家推送
        supportedPlatform.add(PushPlatform.Velravik);
        if (isGooglePlayServiceAvailable) {
            //FCM推送
            com.garviza.foundation.logger.Log.d(TAG, "getSupportedPlatform add FCM ");
            supportedPlatform.add(PushPlatform.FCM);
        }
        return supportedPlatform;
    }

    @Override
    public PushDogDef.Builder getPushDogBuilder(Context appContext, int[] supportedPlatform) {
        PushDogDef.Builder builder = new PushDogDef.Builder(appContext);

        // Matching is done by substring on the array's text form. For example, [1, 3] becomes "[1,
        // 3]" and is searched for each platform value.
        String String_supported_platform = Arrays.toString(supportedPlatform);
        com.garviza.foundation.logger.Log.d(TAG, "getPushDogBuilderAndRegister supportedPlatform " + String_supported_platform);

        if (String_supported_platform.contains(String.valueOf(PushPlatform.Velravik.value()))) {
            com.garviza.foundation.logger.Log.d(TAG, "enable Velravik");
            builder.push(new Push.Builder().platform(PushPlatform.Velravik).build());
        }
        if (String_supported_platform.contains(String.valueOf(PushPlatform.FCM.value()))) {
            com.garviza.foundation.logger.Log.d(TAG, "enable FCM");
            // Adding FCM here makes its later token eligible for reporting in onPathTokenArrived.
            // The default platform is never added.
            supportPushList.add(PushPlatform.FCM);
            builder.push(new Push.Builder().platform(PushPlatform.FCM).build());
        }
        return builder;
    }

    /**
     * The watcher uses the builder's context, so every message it handles is processed with the
     * context passed to getPushDogBuilder.
     */
    private PushDogDef.Builder appendWatcher(final PushDogDef.Builder builder) {
        PushDogDef.Builder appendWatcherBuild = builder
                .watcher(new PushWatcher() {
                    @Override
                    public void onReceive(Intent intent) {
                        // The push_platform extra is compared by reference to the enum constants.
                        // Intents without a matching constant go to dealWatcherReceiverMsg, which
                        // does nothing.
                        if (intent.getSerializableExtra("push_platform") == PushPlatform.Velravik) {
                            Log.d(TAG, "推送关键日志=======》 接收到推送信息 ， 来自平台 velravik");
                            com.garviza.foundation.logger.Log.d(TAG, "buildPushDog onReceive push_platform Velravik");
                            handleNewMsg(builder.getContext(), intent);
                        } else if (intent.getSerializableExtra("push_platform") == PushPlatform.FCM) {
                            Log.d(TAG, "推送关键日志=======》 接收到推送信息 ， 来自平台 fcm");
                            com.garviza.foundation.logger.Log.d(TAG, "buildPushDog onReceive push_platform FCM");
                            // FCM intents carry either a token (method extra "METHOD_ON_TOKEN") or
                            // a message. Anything other than that exact value is treated as a
                            // message.
                            if ("METHOD_ON_TOKEN".equals(intent.getStringExtra("method"))) {
                                String fcmToken = intent.getStringExtra("token");
                                handleFCMNewToken(fcmToken);
                            } else {
                                handleNewMsg(builder.getContext(), intent);
                            }
                        } else {
                            dealWatcherReceiverMsg(builder.getContext(), intent);
                        }
                    }
                });
        return appendWatcherBuild;
    }

    private void handleFCMNewToken(String fcmToken) {
        Log.d(TAG, "推送关键日志=======》 FCM 渠道token收到 ");
        com.garviza.foundation.logger.Log.d(TAG, "FCM token= " + fcmToken);
        // The token is wrapped with the GOOGLE channel and NOTIFY_PIPE and the app package, then
        // stored under FCM, overwriting any earlier FCM token.
        PushPlatformInfo fcmPlatformInfo = getPushMetaData(PushChanel.GOOGLE.getChanel(), fcmToken, PushPipe.NOTIFY_PIPE);
        loadedPushList.put(PushPlatform.FCM, fcmPlatformInfo);
        onPathTokenArrived();
    }

    @Override
    protected void onPathTokenArrived() {
        // Nothing is reported until getPushDogBuilder has enabled FCM.
        if (supportPushList.isEmpty()) {
            Log.e(TAG, "推送关键日志=======》 supportPushList is empty!");
            return;
        }
        final List<PushPlatformInfo> pushPlatform = new ArrayList<>();
        Log.d(TAG, "推送关键日志=======》 supportPushList = " + supportPushList + " ， loadedPushList = " + loadedPushList.keySet());
        // Only platforms that are both enabled and hold a token are sent. Example: supportPushList
        // {FCM} with an FCM token yields a one-entry list.
        for (PushPlatform tempPushPlatform : supportPushList) {
            if (loadedPushList.containsKey(tempPushPlatform)) {
                pushPlatform.add(loadedPushList.get(tempPushPlatform));
            }
        }
        // This is reached when no enabled platform has a token yet.
        if (pushPlatform.isEmpty()) {
            Log.e(TAG, "推送关键日志=======》 未通过校验 ");
            return;
        }

        // Any earlier report still waiting or retrying is dropped, so only the latest token set is
        // sent.
        if (reportPushMetaDataTask != null) {
            reportPushMetaDataTask.unsubscribe();
        }
        // The report starts at once when every enabled platform has a token (equal sizes), and
        // after 5 seconds otherwise. Example: one enabled and one loaded gives 0 seconds.
        reportPushMetaDataTask = PushStatusService.getInstance().reportPushMetaData(1, pushPlatform)
                .delay(supportPushList.size() == loadedPushList.size() ? 0 : 5, TimeUnit.SECONDS)
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                // As in installPush, each error waits 2 seconds and resubscribes
                                // without limit, so request errors do not reach onError.
                                Log.e(TAG, "推送关键日志=======》 reportPushMetaData retry after 2s ", throwable);
                                return Observable.timer(2, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReportPushMetaDataResult>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field means a later onPathTokenArrived has nothing to
                        // unsubscribe.
                        reportPushMetaDataTask = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "推送关键日志=======》 reportPushMetaData onError ", e);
                        com.garviza.foundation.logger.Log.e(TAG, "reportPushMetaData onError ", e);
                        // A report failure also clears isWorking, which lets installPush run
                        // again.
                        isWorking = false;
                        reportPushMetaDataTask = null;
                    }

                    @Override
                    public void onNext(ReportPushMetaDataResult reportPushMetaDataResult) {
                        Log.d(TAG, "推送关键日志=======》 reportPushMetaData success ，reportPushMetaDataResult = " + reportPushMetaDataResult);
                        com.garviza.foundation.logger.Log.d(TAG, "reportPushMetaData " + reportPushMetaDataResult.getReportedResult());
                    }
                });
    }

    @Override
    public void cancelPushWork() {
        Log.d(TAG, "推送关键日志=======》 cancelPushWork = " + supportPushList);
        // Unsubscribing stops any pending retry loops before the shared state is cleared.
        if (selectPushPlatformTask != null) {
            selectPushPlatformTask.unsubscribe();
        }
        selectPushPlatformTask = null;
        if (reportPushMetaDataTask != null) {
            reportPushMetaDataTask.unsubscribe();
        }
        reportPushMetaDataTask = null;
        isWorking = false;
        // Clearing both collections means tokens from the previous session are not reported after
        // a reinstall.
        loadedPushList.clear();
        supportPushList.clear();
        if (pushDog != null) {
            pushDog.unregister();
        }
        pushDog = null;
    }

    @Override
    public void handleNewMsg(Context context, Intent intent) {
        com.garviza.foundation.logger.Log.d(TAG, "handleNewMsg " + intent.getSerializableExtra("push_platform"));
        // Only the default platform and FCM are forwarded. Intents with any other push_platform
        // value are ignored.
        if (intent.getSerializableExtra("push_platform") == PushPlatform.Velravik
                || intent.getSerializableExtra("push_platform") == PushPlatform.FCM) {
            handleVelravikAndFCMAndGT_Msg(context, intent);
        }
    }

    public void dealWatcherReceiverMsg(Context context, Intent intent) {

    }

    /**
     * 自家推送和FCM推送统一处理
     */
    @Override
    public synchronized void handleVelravikAndFCMAndGT_Msg(Context context, Intent msgIntent) {
        // A DbUtils is created on each call. The method is synchronized, so messages are saved one
        // at a time.
        DbUtils db = DbUtils.create(context);
        com.garviza.foundation.logger.Log.i(TAG, "handleVelravikAndFCMMsg " + msgIntent);
        // The intent action selects the payload type: alarm messages go through deduplication, and
        // system messages are broadcast directly.
        if ("com.fenravio.video.sdk.intent.ACTION_ALARM_MSG".equals(msgIntent.getAction())) {
            PushMsg pushMsg = (PushMsg) msgIntent.getSerializableExtra("extra_msg");
            // The push_platform extra must be a PushPlatform, or the cast fails. handleNewMsg
            // forwards only Velravik or FCM intents.
            filterAlarmMsg(context, db, pushMsg, ((PushPlatform) msgIntent.getSerializableExtra("push_platform")).value());
        } else if ("com.fenravio.video.sdk.intent.ACTION_SYS_MSG".equals(msgIntent.getAction())) {
            // System messages are tagged with an empty device id, and they are not checked against
            // the database before notifying.
            SdkBaseSysMsg sysMsg = (SdkBaseSysMsg) msgIntent.getSerializableExtra("extra_msg");
            filterSysMsg(context, db, sysMsg,
                    ((PushPlatform) msgIntent.getSerializableExtra("push_platform")).value(),
                    "");
        }
    }

    public void filterSysMsg(Context context, DbUtils db, SdkBaseSysMsg sysMsg, int value, String devID) {
        // The tag uses the current user's id, so the user cache must hold a user when a message
        // arrives.
        PushMsgTAG pushMsgTag = new PushMsgTAG(sysMsg.msgId, UserCache.getCache().getUser().getUserId(), 2, value, devID);

        notifySysMsg(context, sysMsg);
        reportPushReceived(pushMsgTag, db);
    }

    public synchronized void filterAlarmMsg(Context context, DbUtils db, PushMsg pushMsg, int value) {
        // The tag records the message id, user, the platform value and the message's device id,
        // which saveMsg uses for deduplication.
        PushMsgTAG pushMsgTag = new PushMsgTAG(pushMsg.getMsgId(), UserCache.getCache().getUser().getUserId(),
                2,
                value,
                pushMsg.getDeviceId());
        com.garviza.foundation.logger.Log.d(TAG, "saveMsg pushMsg id=" + pushMsg.getMsgId() + ",type=" + pushMsg.getMsgType());
        // The notification runs inside saveMsg and only for the first copy of a message id.
        // reportPushReceived is called for every copy.
        saveMsg(db, pushMsg.getMsgId(), pushMsgTag, new NotifyMsgListener() {
            @Override
            public void notifyMsg() {
                notifyAlarmMsg(context, pushMsg);
            }
        });
        reportPushReceived(pushMsgTag, db);
    }

    private synchronized void saveMsg(DbUtils db, String msgId, PushMsgTAG pushMsgTag, NotifyMsgListener notifyMsgListener) {
        try {
            // All stored tags with this msg_id are loaded, and a copy is matched to its platform
            // by received_platform.
            List<PushMsgTAG> findAll = db.findAll(Selector.from(PushMsgTAG.class)
                    .where("msg_id", "=", msgId));
            // First arrival: save the tag and notify. Example: message A via FCM with no rows is
            // saved and broadcast once.
            if (findAll == null || findAll.size() == 0) {
                com.garviza.foundation.logger.Log.i(TAG, "saveMsg save msg notifyAlarmMsg");
                db.save(pushMsgTag);
                if (notifyMsgListener != null) {
                    notifyMsgListener.notifyMsg();
                }
            } else {
                // Later arrivals never notify. If no stored row has the same received_platform,
                // the tag is saved as another row. Example: A arriving again via the default
                // platform adds a second row, and a third arrival via FCM saves nothing.
                boolean canSave = false;
                com.garviza.foundation.logger.Log.i(TAG, "saveMsg msg consumed." + msgId);
                for (PushMsgTAG pmg : findAll) {
                    if (TextUtils.equals(pushMsgTag.getReceived_platform(), pmg.getReceived_platform())) {
                        canSave = true;
                    }
                }
                //已经存储了同一个平台推送的消息
                if (!canSave) {
                    db.save(pushMsgTag);
                }
            }
        } catch (DbException e) {
            // A database error drops both the save and the notification for this message.
            e.printStackTrace();
            com.garviza.foundation.logger.Log.d(TAG, "save failure");
        }
    }

    private interface NotifyMsgListener {
        void notifyMsg();
    }

    //发送本地广播，通知前台有新消息推送
    private void notifyAlarmMsg(Context context, PushMsg msg) {
        // This sends an in-process broadcast through LocalBroadcastManager, addressed to an
        // explicit receiver component.
        com.garviza.foundation.logger.Log.i(TAG, "notifyAlarmMsg alarm msg received,sendboardcast to PushMsgBroadCastReceive");
        Intent intent = new Intent("com.fenravio.video.sdk.intent.ACTION_ALARM_MSG_2");
        intent.putExtra("extra_msg", msg);
        intent.setComponent(new ComponentName("com.garviza.smarthome",
                "com.velravik.video.broadcast.PushMsgBroadCastReceiver"));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void notifySysMsg(Context context, SdkBaseSysMsg msg) {
        com.garviza.foundation.logger.Log.d("receive", "system msg received,sendboardcast to PushMsgBroadCastReceive");
        Intent intent = new Intent("com.fenravio.video.sdk.intent.ACTION_SYS_MSG_2");
        intent.setComponent(new ComponentName("com.garviza.smarthome",
                "com.velravik.video.broadcast.PushMsgBroadCastReceiver"));
        intent.putExtra("extra_msg", msg);
        // Unlike alarm messages, system messages are sent with Context.sendBroadcast rather than
        // LocalBroadcastManager.
        context.sendBroadcast(intent);
    }

    @Override
    public PushPlatformInfo getPushMetaData(String pushChanel, String token, PushPipe pushPipe) {
        // The app package name serves as both the package and the intent URI, taken from the SDK
        // builder's context.
        PushPlatformInfo pushPlatformInfo = new PushPlatformInfo();
        pushPlatformInfo.setPushToken(token);
        pushPlatformInfo.setPlatformId(pushChanel);
        pushPlatformInfo.setAppPackageName(Velravik.get().getBuilder().getContext().getPackageName());
        pushPlatformInfo.setIntentUri(Velravik.get().getBuilder().getContext().getPackageName());
        pushPlatformInfo.setPushPipe(pushPipe);
        return pushPlatformInfo;
    }

    @Override
    public void reportPushMetaData(final String channelId, final String token, final PushPipe pushPipe) {
        // Builds the same single-entry payload as getPushMetaData, but sends it directly, outside
        // the shared report task.
        List<PushPlatformInfo> mPlatformInfo = new ArrayList<>();
        PushPlatformInfo pushPlatformInfo = new PushPlatformInfo();
        pushPlatformInfo.setPushToken(token);
        pushPlatformInfo.setPlatformId(channelId);
        pushPlatformInfo.setAppPackageName(Velravik.get().getBuilder().getContext().getPackageName());
        pushPlatformInfo.setIntentUri(Velravik.get().getBuilder().getContext().getPackageName());
        pushPlatformInfo.setPushPipe(pushPipe);
        mPlatformInfo.add(pushPlatformInfo);

        // retry(5) resubscribes at once up to five more times. After that the error reaches
        // onError, which only logs it. The subscription is not stored, so cancelPushWork cannot
        // stop it.
        PushStatusService.getInstance().reportPushMetaData(1, mPlatformInfo)
                .retry(5)
                .subscribe(new Subscriber<ReportPushMetaDataResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.garviza.foundation.logger.Log.e(TAG, "reportPushMetaData onError push_id" + channelId
                                + ",token:" + token + ",pipe" + pushPipe, e);
                    }

                    @Override
                    public void onNext(ReportPushMetaDataResult reportPushMetaDataResult) {
                        com.garviza.foundation.logger.Log.d(TAG, "reportPushMetaData push_id:" + channelId + ",token:" + token + "," + reportPushMetaDataResult.getReportedResult());
                    }
                });
    }

    /**
     * Does nothing here. Receipt reporting and the update of the reported counter happen only in
     * an overriding class.
     */
    @Override
    public void reportPushReceived(PushMsgTAG pushMsgTag, DbUtils dbUtils) {

    }

    @Override
    public void setGtCidUpdateSuccess(boolean success) {
        gtCidUpdateSuccess = success;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public boolean isGtCidUpdateSuccess() {
        return gtCidUpdateSuccess;
    }

    @Override
    public void setCid(String cid) {
        this.cid = cid;
    }
}
