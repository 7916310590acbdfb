/*
 * Runs as a bound Android service that a host app drives through PluginServiceBinder.call. That
 * method parses a JSON command, picks a branch by its functionName, copies device and session
 * values such as devId, accessId, deviceName and roomlists into this service's fields, and answers
 * through an IRemoteControlCallback or sends a plugin-local broadcast. Four receivers registered
 * in onCreate start the longer flows: voip state lookup, pre-authorisation, device deletion and
 * alarm-message routing. Most flows first swap devId for the platform id returned by
 * getHilinkCorrectDeviceId, and several first bind SmarthomeManager2, get a code and trade it for
 * an access token. All of these share and rewrite the same fields, so each flow reads whatever the
 * latest command or callback left there.
 */
package com.zendanor.video.remote;

import com.velravik.sdk.rxhelper.RxBridge;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.repository.FsJsonCacheManager;
import com.garviza.video.plugin.db001.R;
import com.velravik.libanalytics.VoipCallEventManager;
import com.velravik.libanalytics.http.bean.VoipEventBean;
import com.velravik.libanalytics.utils.SPUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgByMsgIdResult;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.zendanor.video.IControlCallbackInterface;
import com.zendanor.video.remote.task.NotifyPluginExitTask;
import com.belvilix.account.privacy.BubbleTipsHelper;
import com.belvilix.account.privacy.InstallGuideStatusHelper;
import com.belvilix.account.privacy.RecordModeStatusHelper;
import com.belvilix.account.privacy.TermOfServiceStatusHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.belvilix.call.VoipCallActivity;
import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.RetryWithDelay;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.main.task.ThumbFileUtil;
import com.belvilix.preauth.PreAuthStorageHelper;
import com.belvilix.settings.product.SettingProductActivity;
import com.belvilix.util.ActivityCollector;
import com.belvilix.util.ConstantValue;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.ToastUtil;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.huawei.smarthome.plugin.communicate.PluginRemoteControlBinder;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds one set of session fields for the device the host last named, and every flow below both
 * reads and overwrites them. Results leave the service as VelravikApplication setters, activity
 * launches, plugin-local broadcasts, a notification or analytics events.
 */
public class RemoteControlService extends Service {

    static final String TAG = RemoteControlService.class.getSimpleName();
    /**
     * Set when deleteDevice receives the device-info answer and passed to DeletePushEvent as the
     * start time, so the logged event spans from that answer to the deletion result.
     * PluginServiceBinder declares its own field of the same name, which shadows this one inside
     * the binder.
     */
    private long actiontime;

    /**
     * Stored by the deleteHomeDevice command and handed to deleteDevice by DeleteDeviceReceiver,
     * so it carries the result codes of the most recent deletion request; a later request replaces
     * it before an earlier one may have finished.
     */
    public IRemoteControlCallback deleteDeviceCallback;
    private DeleteDeviceReceiver deleteDeviceReceiver;

    /**
     * Used both as the JSON key read in notifyPluginAlarmMessage and as the bundle key
     * toNewMainActivity puts on the main-activity launch.
     */
    public static final String EXTRA_INVOKE_INTENT = "invoke_intent";
    private VoipBroadCastReceiver voipBroadCastReceiver;
    private MessageBroadCastReceiver messageBroadCastReceiver;
    private PreAuthCastReceiver preAuthCastReceiver;

    /**
     * Killed in onDestroy, which unregisters every callback still in the list and makes later
     * register calls fail.
     */
    RemoteCallbackList<IControlCallbackInterface> mRemoteCallbackList = new RemoteCallbackList<IControlCallbackInterface>();
    /**
     * Last WarningMessage built by dealWarnMsg; setMessage replaces it on every routed alarm.
     */
    public WarningMessage message;
    public static final String EXTRA_HUAWEIID = "huaweiId";


    /**
     * A one-element array so the final reference can be passed to getDevMsgByMsgId while toMessage
     * swaps element 0 for each new alarm id; each query therefore asks for exactly one message id.
     */
    public final String[] msgId = new String[1];
    public boolean isOpenCloud = false;
    /**
     * Recomputed only in toMessage's branch for a running main activity: false when the corrected
     * id equals VelravikApplication.getDeviceId_2(), true when they differ or either is null.
     * goToOtherActivity and checkLowPowerPushMessageSegue read whatever value it last got.
     */
    private boolean isOtherDevice = false;
    /**
     * Set true by voipCall, cleared by MessageBroadCastReceiver and by toNewMainActivity after it
     * is read; while true, the main-activity launch carries need_to_goOther as false.
     */
    public boolean isBeforCall = false;
    /**
     * Filled only by the notifyPluginAlarmMessage command, so it stays null until that command
     * arrives; both launch paths copy it into VelravikApplication as it stands.
     */
    String[] roomlists;
    /**
     * These strings start empty and are overwritten by PluginServiceBinder.call. devId is also
     * replaced in place by each corrected-id lookup, so after a lookup it holds the platform id,
     * or null when the response map has no entry for the old id.
     */
    String alarmId = "";
    String messageType = "";
    String huaweiId = "";
    String devId = "";
    String accessId = "";
    String sdkVersion = "";
    String mac = "";
    String deviceName = "";
    String deviceRoomName = "";
    String role = "";
    String invokeIntent = "";
    /**
     * Cleared and rebuilt by each deleteHomeDevice command, then rewritten with corrected ids
     * inside deleteDevice.
     */
    private List<PlugDevInfo> devInfos = new ArrayList<>();

    /**
     * Registers the four plugin-local receivers once per service instance; onDestroy removes them
     * again, so their lifetime follows the service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "RemoteControlService onCreate");
        registerLocalBrocast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers are removed before the callback list is killed, so no broadcast can start a
        // flow after teardown begins.
        unregisterLocalBrocast();
        mRemoteCallbackList.kill();
    }


    /**
     * Stamped by voipCall; getVoipState subtracts it from the current time to report elapsed
     * milliseconds with each pluginVoipEvent, e.g. a start at 10,000 and an answer at 12,500
     * report 2,500.
     */
    long voipcallStartTime;
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_MSGID = "msgId";
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_ACCOUNTTYPE = "accountType";
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    public static final String EXTRA_MAC = "mac";
    public static final String EXTRA_DEVICE_ROOM_NAME = "deviceRoomName";
    public static final String EXTRA_ROOM_LIST = "roomList";

    /**
     * Asks PowerManager whether the screen is interactive; the log line and the return value each
     * call isScreenOn, so they are two separate reads.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        Log.d(TAG, "isScreenOn = " + pm.isScreenOn());
        return pm.isScreenOn();
    }

    /**
     * Reports true while the keyguard blocks input, as
     * KeyguardManager.inKeyguardRestrictedInputMode defines it.
     */
    private boolean isLockScreen() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = km.inKeyguardRestrictedInputMode();
        Log.d(TAG, "isLockScreen = " + locked);
        return locked;
    }

    public static final String EXTRA_ACCESS_ID = "access_id";

    /**
     * Binds through the SmarthomeManager2 instance chosen by accessId, gets a code and exchanges
     * it for an access token. It then stores the aidl token, the third cloud token and the joined
     * pre-auth info. Failures at each stage are only logged. Nothing runs when isFlavorFenraVio is
     * true.
     */
    private void preAuth(final Context context, final IRemoteControlCallback callback) {
        if(VelravikApplication.isFlavorFenraVio()) return;
        Log.i("plugin-push", "invoke preAuth and set aidl");

        // new Handler() binds to the calling thread's Looper, so the bind runs as a later message
        // on that thread; a thread without a Looper makes this constructor throw.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run: preAuth bindService");
                // getHmsCode is requested only inside the bind success callback, because the
                // SmarthomeManager2 instance for accessId must be bound before it can return a
                // code.
                SmarthomeManager2.getInstance(accessId).bindService(context, "com.garviza.video.plugin", new ICallback() {
                    @Override
                    public void onSuccess(int i, final String s, final String s1) {
                        Log.i("plugin-push", "bindService  success   s1: " + s1 + ", s: " + s);
                        SmarthomeManager2.getInstance(accessId).getHmsCode(new ICallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                Log.i("plugin-push", "preAuth gethmscode success   s1: " + s1);
                                // Rounds the trace id down to a multiple of 100 by integer
                                // division, e.g. 123456 / 100 = 1234, times 100 gives 123400;
                                // deleteDevice and toMessage use the id unrounded.
                                int traceId = BaseRequest.createTraceId() / 100 * 100;
                                // The code s from getHmsCode is traded for tokens, together with
                                // the auth app id from manifest metadata, the current devId and
                                // fixed version values; the same argument list recurs in
                                // deleteDevice and toMessage.
                                RxBridge.toV1(AccountService.getService()
                                        .produceAccessToken(traceId,
                                                AccountType.HUAWEI,
                                                s,
                                                0,
                                                0,
                                                MetaDataUtil.getHuaweiAuthAppid(getApplicationContext()),
                                                "",
                                                "",
                                                devId,
                                                "1.0.9.8",
                                                "100098",
                                                ThirdMode.CODE.getType()))
                                        .subscribe(new Action1<ProduceAccessTokenResult>() {
                                            @Override
                                            public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                                                Log.i("plugin-push", "produceToken success");
                                                // Joins seven parts with the separator "@#,#@", the
                                                // third being the literal 6, e.g.
                                                // key@#,#@token@#,#@6@#,#@secret@#,#@cloudToken@#,#@userId@#,#@name;
                                                // the reader of PreAuthStorageHelper must split on
                                                // the same separator in the same order.
                                                String infos =
                                                        produceAccessTokenResult.getAccess_key() + "@#,#@"
                                                                + produceAccessTokenResult.getAccessToken()
                                                                + "@#,#@" + 6 + "@#,#@"
                                                                + produceAccessTokenResult.getSecret_key()
                                                                + "@#,#@" + produceAccessTokenResult.getTrd_cloud_token()
                                                                + "@#,#@" + produceAccessTokenResult.getUserId()
                                                                + "@#,#@" + produceAccessTokenResult.getUser_name();
                                                Log.d(TAG, "preAuth call() called with: produceAccessTokenResult = setAidlToken [" + accessId + "]");
                                                // An empty accessId is not stored, so
                                                // VelravikApplication keeps whatever aidl token an
                                                // earlier flow set; the third cloud token below is
                                                // stored either way.
                                                if (TextUtils.isEmpty(accessId)) {
                                                    Log.w(TAG, "preAuth call: produceAccessTokenResult set access id Empty.");
                                                } else {
                                                    VelravikApplication.get().setAidlToken(accessId);
                                                }
                                                VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());
                                                // The joined pre-auth info is written last, after
                                                // both tokens are in VelravikApplication.
                                                PreAuthStorageHelper.getInstance().updatePreAuthInfo(infos);
                                                Log.d("RemoteControlService", "Pre Auth Success");
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // A failed token call is only logged; the callback
                                                // argument is never told of any outcome here.
                                                Log.e(TAG, "preAuth call: produceAccessToken", throwable);
                                            }
                                        });
                            }

                            @Override
                            public void onFailure(int i, String s, String s1) {
                                Log.e("plugin-push", "gethmscode failure");
                            }
                        }, ConstantValue.APP_ID);
                    }

                    @Override
                    public void onFailure(int i, String s, String s1) {
                        Log.e("plugin-push", " preAuth bindService failure");
                    }
                });
            }
        });
    }

    /**
     * Runs the same bind, code and token steps as preAuth, then maps devInfos to corrected ids,
     * asks getIxraLiaInfo whether the device belongs to this user and deletes it only then.
     * Results go to callback: 2000 on deletion, 2001 on a failed deletion or a device not owned,
     * -1005 for a failed lookup chain, -1004 for a failed token call and -1003 for a failed code
     * request. A bind failure is only logged.
     */
    private void deleteDevice(final Context context, final IRemoteControlCallback callback) {
        if(VelravikApplication.isFlavorFenraVio()) return;
        Log.i("plugin-push", "invoke perauth and set aidl");
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG, "run: deleteDevice bindService");
                SmarthomeManager2.getInstance(accessId).bindService(context, "com.garviza.video.plugin", new ICallback() {
                    @Override
                    public void onSuccess(int i, final String s, final String s1) {
                        SmarthomeManager2.getInstance(accessId).getHmsCode(new ICallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                Log.d(TAG, "getHmsCode onSuccess() called with: i = [" + i + "], s1 = [" + s1 + "]");
                                // Unlike preAuth this trace id is not rounded to a multiple of
                                // 100.
                                int traceId = BaseRequest.createTraceId();
                                RxBridge.toV1(AccountService.getService()
                                        .produceAccessToken(traceId,
                                                AccountType.HUAWEI,
                                                s,
                                                0,
                                                0,
                                                MetaDataUtil.getHuaweiAuthAppid(getApplicationContext()),
                                                "",
                                                "",
                                                devId,
                                                "1.0.9.8",
                                                "100098",
                                                ThirdMode.CODE.getType()))
                                        .subscribe(new Action1<ProduceAccessTokenResult>() {
                                            @Override
                                            public void call(ProduceAccessTokenResult produceAccessTokenResult) {

                                                Log.d(TAG, "deleteDevice call() called with: produceAccessTokenResult = setAidlToken [" + accessId + "]");
                                                // Same rule as preAuth: an empty accessId leaves the
                                                // stored aidl token unchanged, while the third cloud
                                                // token is always replaced on success.
                                                if (TextUtils.isEmpty(accessId)) {
                                                    Log.w(TAG, "deleteDevice call() called with: produceAccessTokenResult accessId isEmpty");
                                                } else {
                                                    VelravikApplication.get().setAidlToken(accessId);
                                                }
                                                VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());

                                                // Every id from the deleteHomeDevice command goes
                                                // into one lookup request, so a single response map
                                                // corrects them all.
                                                List<String> deviceId = new ArrayList<>();
                                                for (PlugDevInfo info : devInfos) {
                                                    deviceId.add(info.getDevice_id());
                                                }


                                                int traceId = BaseRequest.createTraceId();
                                                RxBridge.toV1(PlatformDeviceService.getInstance()
                                                        .getHilinkCorrectDeviceId(traceId, deviceId))
                                                        .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<PlugGetDeviceInfoResult>>() {
                                                            @Override
                                                            public Observable<PlugGetDeviceInfoResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                                                                // devId and each devInfos entry are replaced by
                                                                // their map value; an id the map lacks becomes null.
                                                                // A null or empty map turns into a
                                                                // NullPointerException error, which reaches the
                                                                // -1005 handler below.
                                                                if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                                                                    devId = getHilinkCorrectDeviceIdResult.response.get(devId);
                                                                    for (int j = 0; j < devInfos.size(); j++) {
                                                                        devInfos.get(j).setDevice_id(getHilinkCorrectDeviceIdResult.response.get(devInfos.get(j).getDevice_id()));
                                                                    }
                                                                } else {
                                                                    return Observable.error(new NullPointerException());
                                                                }
                                                                int traceId2 = BaseRequest.createTraceId();
                                                                // Device info is fetched for the corrected devId
                                                                // with deviceName, mode 2, the third cloud token
                                                                // from this very token result, the auth app id,
                                                                // huaweiId and role; isMyDevice in the answer
                                                                // decides whether deletion may go ahead.
                                                                return RxBridge.toV1(PlatformDeviceService.getInstance()
                                                                        .getIxraLiaInfo(
                                                                                traceId2,
                                                                                devId,
                                                                                deviceName,
                                                                                2,
                                                                                produceAccessTokenResult.getTrd_cloud_token(),
                                                                                MetaDataUtil.getHuaweiAuthAppid(context),
                                                                                huaweiId,
                                                                                role,
                                                                                null))
                                                                        .observeOn(AndroidSchedulers.mainThread());
                                                            }
                                                        })
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Action1<PlugGetDeviceInfoResult>() {
                                                            @Override
                                                            public void call(PlugGetDeviceInfoResult plugGetDeviceInfoResult) {

                                                                DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                                                                // Timestamp taken when device info arrives; both the
                                                                // success and the failure report below use it as
                                                                // their start time.
                                                                actiontime = System.currentTimeMillis();
                                                                // Only a device the user owns is deleted; a shared
                                                                // device gets 2001 and no delete request is sent.
                                                                if (plugGetDeviceInfoResult.isMyDevice()) {
                                                                    Log.d(TAG, "DELETE deleteDevice ");
                                                                    int traceId1 = BaseRequest.createTraceId();
                                                                    // The deletion targets devId alone, which holds the
                                                                    // corrected id of the first entry of devInfos set by
                                                                    // the deleteHomeDevice command.
                                                                    DeviceInfoService.getDeviceInfoService().delDevice(traceId1, devId).observeOn(AndroidSchedulers.mainThread())
                                                                            .subscribe(new Action1<UserDeviceDelResult>() {
                                                                                @Override
                                                                                public void call(UserDeviceDelResult userDeviceDelResult) {
                                                                                    Log.d(TAG, "DELETE 删除自己的设备 " + userDeviceDelResult);
                                                                                    // A RemoteException from a host that has gone away
                                                                                    // is caught and logged, so the report to
                                                                                    // DeviceLogReportCache still runs.
                                                                                    try {
                                                                                        callback.onSuccess(2000, "delDevice success", "");
                                                                                    } catch (RemoteException e) {
                                                                                        Log.e(TAG, "call: callback onSuccess  ", e);
                                                                                    }
                                                                                    deviceLogReportCache.setDeleteDeviceLogCache("deleteDevice  删除自己的设备 DELETEDELETE UserDeviceDelResult ");
                                                                                    // Success is reported with result 0; the failure
                                                                                    // handler below reports the same event with -1006.
                                                                                    deviceLogReportCache.DeletePushEvent(actiontime, devId, UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, "deleteDevice", 0);
                                                                                }
                                                                            }, new Action1<Throwable>() {
                                                                                @Override
                                                                                public void call(Throwable throwable) {
                                                                                    Log.d(TAG, "DELETE 删除自己的设备  throwable " + throwable.toString());
                                                                                    try {
                                                                                        callback.onFailure(2001, "delDevice error", "throwable :  " + throwable.toString());
                                                                                    } catch (RemoteException e) {
                                                                                        Log.e(TAG, "call: callback delDevice onFailure  ", e);
                                                                                    }
                                                                                    deviceLogReportCache.setDeleteDeviceLogCache("DELETE  删除自己的设备DELETE throwable " + throwable.toString());
                                                                                    // Failure keeps the same start time as success, so
                                                                                    // both events measure from the device-info answer to
                                                                                    // the deletion result.
                                                                                    deviceLogReportCache.DeletePushEvent(actiontime, devId, UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, " deleteDevice", -1006);
                                                                                }
                                                                            });
                                                                } else {
                                                                    try {
                                                                        // Not the user's device: 2001 with the isMy=false
                                                                        // detail tells the host nothing was deleted.
                                                                        callback.onFailure(2001, "delDevice error", "throwable : isMy=false ");
                                                                    } catch (RemoteException e) {
                                                                        Log.e(TAG, "call: callback onFailure  ", e);
                                                                    }
                                                                }
                                                            }
                                                        }, new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {
                                                                try {
                                                                    // -1005 covers both a failed or empty corrected-id
                                                                    // lookup and a failed getIxraLiaInfo call, since
                                                                    // both sit in the same chain before this subscriber.
                                                                    callback.onFailure(-1005, "getIxraLiaInfo error", "throwable :  " + throwable.toString());
                                                                } catch (RemoteException e) {
                                                                    Log.e(TAG, "call: onFailure  getIxraLiaInfo", e);
                                                                }
                                                            }
                                                        });

                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                try {
                                                    // -1004 is sent when produceAccessToken fails,
                                                    // before any device lookup has started.
                                                    callback.onFailure(-1004, "produceAccessToken error", "throwable :  " + throwable.toString());
                                                } catch (RemoteException e) {
                                                    Log.e(TAG, "call: onFailure produceAccessToken", e);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onFailure(int i, String s, String s1) {
                                try {
                                    // -1003 carries the host's own code and strings from the
                                    // getHmsCode failure in its third argument.
                                    callback.onFailure(-1003, "getHmsCode error", "int i, String s, String s1 is :  " + i + "  s: "+ s + "  s1 : " + s1);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                Log.e("plugin-push", "gethmscode failureint i, String s, String s1 is :  " + i + "  s: "+ s + "  s1 : " + s1);
                            }
                        }, ConstantValue.APP_ID);
                    }

                    @Override
                    public void onFailure(int i, String s, String s1) {
                        // A bind failure reaches no callback, so the host receives no result for
                        // this deletion request.
                        Log.e("plugin-push", "deleteDevice  bindService failure");
                    }
                });
            }
        });

    }

    private void voipCall(final Context context, final IRemoteControlCallback callback) {

        // The start time and isBeforCall are set before the flavor check inside the runnable, so
        // both change even when the lookup is skipped.
        voipcallStartTime = System.currentTimeMillis();
        isBeforCall = true;

        Log.i(TAG, " voipCall()... ");

        Handler handler = new Handler();
        // A zero delay still defers the lookup to a later message on the calling thread's Looper,
        // after this receiver returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(VelravikApplication.isFlavorFenraVio()) return;
                getHilinkCorrectDeviceId(context);
            }
        }, 0);

    }

    /**
     * 查询设备ID
     *
     * @param context
     */
    final void getHilinkCorrectDeviceId(final Context context) {
        // Looks up the platform id for devId, overwrites devId with it and continues to
        // getVoipState only when the response map is non-empty; an empty map ends the flow with
        // just a success line in the voip log cache.
        DeviceLogReportCache instance = DeviceLogReportCache.getInstance();
        instance.setVoipLogCache(" ——》 getHilinkCorrectDeviceId() --start");
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(devId);
        int traceId = BaseRequest.createTraceId();
        RxBridge.toV1(PlatformDeviceService.getInstance()
                .getHilinkCorrectDeviceId(traceId, deviceIds))
                .retryWhen(new RetryWithDelay(2, 500))
                .subscribe(new Action1<GetHilinkCorrectDeviceIdResult>() {
                    @Override
                    public void call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                        instance.setVoipLogCache(" ——》 getHilinkCorrectDeviceId() --call success.");

                        if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                            // If the map lacks the old devId, get returns null and getVoipState
                            // then queries with a null device id.
                            devId = getHilinkCorrectDeviceIdResult.response.get(devId);
                            getVoipState(context);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        instance.setVoipLogCache(" ——》 getHilinkCorrectDeviceId() --call failed. ");
                        String descriptionStr = "";
                        if (throwable instanceof PlatformApiError) {
                            // For a PlatformApiError the platform code and description are
                            // appended to the log; other throwables are logged by toString only.
                            descriptionStr = ((PlatformApiError) throwable).getPlatformErrorCode() + " "
                                    + ((PlatformApiError) throwable).getErrorDescription();

                        }
                        instance.setVoipLogCache(" ——》 getHilinkCorrectDeviceId().--call failed. --> throwable: velravik failed throwable : " + throwable.toString()
                                + " description: " + descriptionStr);

                    }
                });
    }

    /**
     * Fetches the voip message state for devId and reports one outcome to
     * SmarthomeManager2.pluginVoipEvent: 1 when already accepted, 0 when the call screen is
     * opened, 2 when the message is older than 300 seconds, 3 when the request fails. Each report
     * carries the elapsed time since voipCall.
     */
    private void getVoipState(final Context context) {

        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setVoipLogCache("getVoipState() --> start... ");

        int traceId = BaseRequest.createTraceId();
        RxBridge.toV1(MessageService
                .getService()
                .getVoipState(traceId, devId, ""))
                .retryWhen(new RetryWithDelay(2, 500))
                .subscribe(new Action1<GetVoipStateResult>() {
                               @Override
                               public void call(GetVoipStateResult getVoipStateResult) {
                                   // getVoipState Call back
                                   Log.d(TAG, "getVoipState() --  VOIP Remote:  velravik get voip state(code) success. (MsgStatus : " + getVoipStateResult.getMsgStatus()
                                           + ") getCreatetime: " + getVoipStateResult.getCreatetime()
                                           + " System.currentTimeMillis() : " + System.currentTimeMillis());

                                   DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                                   deviceLogReportCache.setVoipLogCache(" getVoipState()-- VOIP Remote:  velravik get voip state(code) success. (MsgStatus : " + getVoipStateResult.getMsgStatus()
                                           + ") getCreatetime: " + getVoipStateResult.getCreatetime()
                                           + " System.currentTimeMillis() : " + System.currentTimeMillis());
                                   // 推送消息5分钟内有效

                                   if (((System.currentTimeMillis() / 1000 - getVoipStateResult.getCreatetime())) < 300) {

                                       MsgStatus msgStatus = getVoipStateResult.getMsgStatus();

                                       // Any status other than ACCEPT, including refuse or
                                       // pending, opens VoipCallActivity.
                                       if (msgStatus == MsgStatus.ACCEPT) {
                                           // 该条voip 消息已被接听

                                           Log.d(TAG, "getVoipState()-- voip msg(code) already  ACCEPT");
                                           // 通知voip消息被其他手机或者phone接听
                                           testNoti(context, MsgStatus.ACCEPT);

                                           deviceLogReportCache.setVoipLogCache("getVoipState()-- voip msg(code) already  ACCEPT");

                                           // 设备已接听上报
                                           SmarthomeManager2.getInstance(accessId).pluginVoipEvent(devId, "0", 1,
                                                   System.currentTimeMillis() - voipcallStartTime, "-50000");

                                       } else {


                                           // Call VoIP Call Activity
                                           Log.d(TAG, "getVoipState()-->  VoipCallActivity.startActivity(code),  ");

                                           deviceLogReportCache.setVoipLogCache("getVoipState()--> VOIP Remote:velravik VoipCallActivity.startActivity() ");
                                           // The call screen gets an empty msgId and token, devId
                                           // as uuid and account type 7. FLAG_ACTIVITY_NEW_TASK is
                                           // required because a Service context has no task of its
                                           // own, and the activity stays out of recents.
                                           Intent intent = new Intent(context, VoipCallActivity.class);
                                           intent.putExtra(EXTRA_MSGID, "");
                                           intent.putExtra(EXTRA_UUID, devId);
                                           intent.putExtra(EXTRA_ACCOUNTTYPE, 7);
                                           intent.putExtra(EXTRA_TOKEN, "");
                                           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                           context.startActivity(intent);
                                           // Device id and name are stored after startActivity
                                           // returns, so they are set before this callback ends.
                                           VelravikApplication.get().setDeviceId(devId);
                                           VelravikApplication.get().setDeviceName(deviceName);

                                           // 用于Plugin所需要通话时间，等一些分析上报。
                                           SmarthomeManager2.getInstance(accessId).pluginVoipEvent(devId, "0", 0, System.currentTimeMillis() - voipcallStartTime, "0");

                                       }


                                   } else {
                                       deviceLogReportCache.setVoipLogCache("getVoipState()--> VOIP Remote: velravik  voip msg timeout (code),"
                                               + "systemTime = " + System.currentTimeMillis() + "; voipStateCreate Time = " + getVoipStateResult.getCreatetime());
                                       // 设备超时上报
                                       SmarthomeManager2.getInstance(accessId).pluginVoipEvent(devId, "0", 2,
                                               System.currentTimeMillis() - voipcallStartTime, "-50001");
                                       Log.d(TAG, "getVoipState()--> VOIP Remote: velravik  voip msg timeout (code),"
                                               + "systemTime = " + System.currentTimeMillis() + "; voipStateCreate Time = " + getVoipStateResult.getCreatetime());
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                String descriptionStr = "";
                                if (throwable instanceof PlatformApiError) {
                                    descriptionStr = ((PlatformApiError) throwable).getPlatformErrorCode() + " "
                                            + ((PlatformApiError) throwable).getErrorDescription();

                                }
                                Log.d(TAG, "getVoipState()- --> failed: End. -->  " + "velravik produceT or get void state (code) failed throwable : " + throwable.toString() + " description: " + descriptionStr);
                                DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                                deviceLogReportCache.setVoipLogCache(" getVoipState() --> End. --> throwable: velravik produceT or get void state (code) failed throwable : " + throwable.toString() + " description: " + descriptionStr);

                                // VoipPushEvent records the failure locally with -6003 before the
                                // host gets result 3.
                                deviceLogReportCache.VoipPushEvent(voipcallStartTime, devId
                                        , UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "voipCall authListener", -6003);

                                // push  通话状态前的预授权或很网络获取通话状态失败：上报设备呼叫失败
                                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginVoipEvent(devId, "0", 3,
                                        System.currentTimeMillis() - voipcallStartTime, "-50002" + " " + descriptionStr);

                            }

                        }

                );
    }


    /**
     * 设置当前消息
     *
     * @param message
     */
    private void setMessage(WarningMessage message) {
        // The PushMsg is read back from the field just set, so VelravikApplication and this
        // service hold the same PushMsg object.
        this.message = message;
        VelravikApplication.get().setPushMessage(this.message.getPushMsg());
    }


    /**
     * Fetches the alarm message named by alarmId and hands it to dealWarnMsg. With the main
     * activity running it only corrects the id and fetches; otherwise it first binds, gets a code
     * and a token and stores it. Every failure in both chains ends silently or in a log line.
     */
    private void toMessage(final Context context, final String messageType, final String alarmId) {
        Log.d("plugin-push", "messageType :" + messageType + "," + "alarmId :" + alarmId);
        // The alarm id goes into the shared array that both fetch paths below pass to
        // getDevMsgByMsgId.
        msgId[0] = alarmId;

        boolean isexist = ActivityCollector.isActivityExist(DoorBellMainActivity.class);

        // The list holds devId as it is now; the chain in the else branch reads this list later,
        // so its lookup uses the id from this moment even if devId changes meanwhile.
        final List<String> deviceId = new ArrayList<>();
        deviceId.add(devId);

        Log.d("plugin-push", "isOtherDevice:" + isOtherDevice + "--isexist=" + isexist);

        // With the main activity running, the token steps are skipped and only the id lookup and
        // message fetch run.
        if (isexist) {
            int traceId = BaseRequest.createTraceId();
            RxBridge.toV1(PlatformDeviceService.getInstance()
                    .getHilinkCorrectDeviceId(traceId, deviceId))
                    .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<GetDevMsgByMsgIdResult>>() {
                        @Override
                        public Observable<GetDevMsgByMsgIdResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                            if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                                devId = getHilinkCorrectDeviceIdResult.response.get(devId);
                                // Example: getDeviceId_2 "A" and corrected devId "A" give false;
                                // "B" or a null on either side gives true, which later sends
                                // routing away from the running activity's message screen.
                                if (VelravikApplication.getDeviceId_2() != null && devId != null) {
                                    if (VelravikApplication.getDeviceId_2().equals(devId)) {
                                        isOtherDevice = false;
                                    } else {
                                        isOtherDevice = true;
                                    }
                                } else {
                                    isOtherDevice = true;
                                }
                            } else {
                                // An empty map becomes an error for the handler below, which does
                                // nothing, so no message is shown for this alarm.
                                return Observable.error(new NullPointerException());
                            }
                            int traceId1 = BaseRequest.createTraceId();
                            return RxBridge.toV1(MessageService.getService().getDevMsgByMsgId(traceId1, devId, msgId));
                        }
                    })
                    .subscribe(new Action1<GetDevMsgByMsgIdResult>() {
                        @Override
                        public void call(GetDevMsgByMsgIdResult getDevMsgByMsgIdResult) {
                            Log.d("plugin-push", "getDevMsgByMsgIdResult:" + getDevMsgByMsgIdResult);
                            // A result with null getMsgs is dropped without routing.
                            if (getDevMsgByMsgIdResult.getMsgs() != null) {
                                dealWarnMsg(context, getDevMsgByMsgIdResult, messageType);

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {


                        }
                    });
        } else {

            // Without a running main activity, token setup comes first, so the later launch finds
            // the aidl and cloud tokens already in VelravikApplication. isOtherDevice is not
            // recomputed on this path.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {

                    Log.d("plugin-push", "run: toMessage bindService");
                    SmarthomeManager2.getInstance(accessId).bindService(context, "com.garviza.video.plugin", new ICallback() {
                        @Override
                        public void onSuccess(int i, final String s, final String s1) {
                            SmarthomeManager2.getInstance(accessId).getHmsCode(new ICallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    Log.d("plugin-push", "gethmscode success toMessage " + " s1: " + s1);
                                    int traceId = BaseRequest.createTraceId();
                                    RxBridge.toV1(AccountService.getService()
                                            .produceAccessToken(traceId,
                                                    AccountType.HUAWEI,
                                                    s,
                                                    0,
                                                    0,
                                                    MetaDataUtil.getHuaweiAuthAppid(getApplicationContext()),
                                                    "",
                                                    "",
                                                    devId,
                                                    "1.0.9.8",
                                                    "100098",
                                                    ThirdMode.CODE.getType()))
                                            .flatMap(new Func1<ProduceAccessTokenResult, Observable<GetDevMsgByMsgIdResult>>() {
                                                @Override
                                                public Observable<GetDevMsgByMsgIdResult> call(final ProduceAccessTokenResult produceAccessTokenResult) {
                                                    Log.d("plugin-push", "toMessage call: produceAccessTokenResult accessId=" + accessId);
                                                    if (TextUtils.isEmpty(accessId)) {
                                                        Log.w("plugin-push", "toMessage call() called with: produceAccessTokenResult accessId isEmpty");
                                                    } else {
                                                        VelravikApplication.get().setAidlToken(accessId);
                                                    }
                                                    VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());
                                                    int traceId1 = BaseRequest.createTraceId();
                                                    return RxBridge.toV1(PlatformDeviceService.getInstance()
                                                            .getHilinkCorrectDeviceId(traceId1, deviceId))
                                                            .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<GetDevMsgByMsgIdResult>>() {
                                                                @Override
                                                                public Observable<GetDevMsgByMsgIdResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                                                                    if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                                                                        // devId is replaced only here in this path; an empty
                                                                        // map ends the chain in the empty error handler
                                                                        // below.
                                                                        devId = getHilinkCorrectDeviceIdResult.response.get(devId);
                                                                    } else {
                                                                        return Observable.error(new NullPointerException());
                                                                    }

                                                                    int traceId2 = BaseRequest.createTraceId();
                                                                    return RxBridge.toV1(MessageService.getService().getDevMsgByMsgId(traceId2, devId, msgId));
                                                                }
                                                            });

                                                }
                                            })
                                            .subscribe(new Action1<GetDevMsgByMsgIdResult>() {
                                                @Override
                                                public void call(GetDevMsgByMsgIdResult getDevMsgByMsgIdResult) {
                                                    Log.d("plugin-push", "getDevMsgByMsgIdResult:" + getDevMsgByMsgIdResult);
                                                    if (getDevMsgByMsgIdResult.getMsgs() != null) {
                                                        dealWarnMsg(context, getDevMsgByMsgIdResult, messageType);
                                                    }
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {

                                                }
                                            });

                                }

                                @Override
                                public void onFailure(int i, String s, String s1) {
                                    // Code and bind failures are logged only, so the alarm is then
                                    // not routed at all.
                                    Log.d("plugin-push", "gethmscode failure");
                                }
                            }, ConstantValue.APP_ID);
                        }

                        @Override
                        public void onFailure(int i, String s, String s1) {
                            Log.d("plugin-push", "toMessage   bindService failure");
                        }
                    });

                }
            });

        }

    }

    /**
     * 处理消息
     *
     * @param context
     * @param getDevMsgByMsgIdResult
     * @param messageType
     */
    private void dealWarnMsg(final Context context, GetDevMsgByMsgIdResult getDevMsgByMsgIdResult, final String messageType) {


        // Only the push message of the result is used; its device id selects the single device
        // whose cloud state is requested.
        final PushMsg pushMsg = getDevMsgByMsgIdResult.getPushMsg();
        Log.d("plugin-push", "pushMsg deviceid :" + pushMsg.getDeviceId());

        Device device = new Device();
        device.setDeviceId(pushMsg.getDeviceId());
        int traceId = BaseRequest.createTraceId();
        // subscribeOn moves the cloud-state request onto a new thread.
        RxBridge.toV1(Velravik.get().getCloudService()
                .getCloudState(traceId, createDevChannels(Arrays.asList(device))))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<GetCloudStateResult>() {

                    @Override
                    public void call(GetCloudStateResult getCloudStateResult) {
                        Log.d("plugin-push", "getCloudStateResult :" + "createTIMr = " + pushMsg.getCreateTime()
                                + ";" + "currentTime = " + System.currentTimeMillis());

                        // Index 0 is read because exactly one device channel was requested.
                        Log.d("plugin-push", "getCloudStateResult :" + getCloudStateResult.getCloudStates().get(0).getCloudState());
                        // setState runs before setCloudOpened below, which reads the flag setState
                        // has just written.
                        setState(getCloudStateResult.getCloudStates().get(0).getCloudState());
                        WarningMessage message = new WarningMessage();
                        message.setPushMsg(pushMsg);
                        message.setId(pushMsg.getPushId());
                        message.setUtcTime(pushMsg.getCreateTime());
                        message.setMsgTitle(WarningMessage.getWarnMsgDesc(pushMsg));
                        // Title and icon are chosen from the push message by WarningMessage's
                        // static helpers.
                        message.setMsgIcon(context.getResources().getDrawable(WarningMessage.getWarnMsgIconId(pushMsg)));

                        message.setDeviceId(pushMsg.getDeviceId());
                        message.setCloudOpened(VelravikApplication.get().getOpenCloudService());

                        // The thumbnail path is derived from the push id and the current user's
                        // account name.
                        message.setThumbFilePath(ThumbFileUtil.getRecordThumbPath(VelravikApplication.get(), pushMsg.getPushId(), UserCache.getCache().getUser().getUserAccountName()));
                        setMessage(message);

                        // A case-insensitive "lowPower" type takes its own route; every other type
                        // goes through goToOtherActivity.
                        if ("lowPower".equalsIgnoreCase(messageType)) {
                            checkLowPowerPushMessageSegue(context);
                        } else {
                            goToOtherActivity(context);
                        }

                    }

                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        // A failed cloud-state request stops here: no message is stored and no
                        // screen is opened.
                        Log.e("plugin-push", "erro getCloudStateResult :");

                    }
                });
    }


    private void setState(CloudState cloudState) {
        // Only SUBSCRIPTION_ACTIVE counts as open; the result goes to VelravikApplication, and
        // this local shadows the isOpenCloud field, which the method leaves as it is.
        boolean isOpenCloud = (cloudState == CloudState.SUBSCRIPTION_ACTIVE);
        VelravikApplication.get().setOpenCloudService(isOpenCloud);
    }


    /**
     * Sends a plugin-local broadcast with action to_other_activity_msg-db001 and no extras.
     */
    private void sendToOtherMsgActivity() {
        Intent intent = new Intent();
        intent.setAction("to_other_activity_msg-db001");
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(RemoteControlService.this), intent);
    }

    /**
     * Sends a plugin-local broadcast with action to_other_activity-db001 and no extras.
     */
    private void sendToOtherActivity() {

        Intent intent = new Intent();
        intent.setAction("to_other_activity-db001");
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(RemoteControlService.this), intent);
    }

    /**
     * Builds one channel per non-null device, each with channel number 1; a null list or null
     * entries give fewer channels or an empty list rather than an exception.
     */
    private static List<DeviceChannel> createDevChannels(List<Device> deviceList) {
        List<DeviceChannel> deviceChannelList = new ArrayList<>();
        if (deviceList != null) {
            for (Device dev : deviceList) {
                if (dev != null) {
                    deviceChannelList.add(new DeviceChannel(dev.getDeviceId(), 1));
                }
            }
        }
        return deviceChannelList;
    }

    /**
     * Routes a low-power alarm: stays put when the running main activity already shows this
     * device, otherwise launches the main activity without the follow-up to the message screen.
     * The flag is reset to 0 first, so even the early returns leave it cleared.
     */
    private void checkLowPowerPushMessageSegue(Context context) {
        GlobalPrefs.getPreferences(context).putGlobalInt("need_to_messageActivity", 0);

        boolean isexist = ActivityCollector.isActivityExist(DoorBellMainActivity.class);
        // isOtherDevice holds the value of the last toMessage lookup with a running activity;
        // false here means the same device is already on screen.
        if (isexist && !isOtherDevice) {
            Log.i(TAG, "checkLowPowerPushMessageSegue, same device, return now");
            return;
        }

        // A null devId, left by an earlier lookup whose map lacked the key, ends the routing with
        // a warning.
        if (devId == null) {
            Log.w(TAG, "checkLowPowerPushMessageSegue, remote service device id is null");
            return;
        }

        // Copied into a final local so the callback below can read it.
        final boolean finalIsexist = isexist;
        List<String> deviceId = new ArrayList<>();
        deviceId.add(devId);
        int traceId = BaseRequest.createTraceId();
        RxBridge.toV1(PlatformDeviceService
                .getInstance()
                .getHilinkCorrectDeviceId(traceId, deviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetHilinkCorrectDeviceIdResult>() {
                    @Override
                    public void call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                        if (devId == null) {
                            Log.e(TAG, "checkLowPowerPushMessageSegue, devId null");
                            return;
                        }
                        Map<String, String> correctDeviceId = getHilinkCorrectDeviceIdResult.response;
                        // Unlike the other lookups this one checks containsKey, so devId keeps its
                        // old value when the map has no entry instead of becoming null.
                        if (correctDeviceId != null && correctDeviceId.containsKey(devId)) {
                            Log.i(TAG, "checkLowPowerPushMessageSegue, correct device id success");
                            devId = correctDeviceId.get(devId);
                        } else {
                            Log.e(TAG, "checkLowPowerPushMessageSegue, correct device id empty");
                        }
                        String deviceId_2 = VelravikApplication.getDeviceId_2();
                        // Compared ignoring case; the activity must still exist as it did at call
                        // time, using the value captured above.
                        if (finalIsexist && deviceId_2 != null && deviceId_2.equalsIgnoreCase(devId)) {
                            Log.i(TAG, "checkLowPowerPushMessageSegue, same device correct id");
                        } else {
                            // false makes need_to_goOther false, so the launched activity does not
                            // go on to the message screen.
                            toNewMainActivity(context, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "checkLowPowerPushMessageSegue, correct device id request error");
                        // A failed lookup still opens the main activity, so the user sees the
                        // device even without a corrected id.
                        toNewMainActivity(context, false);
                    }
                });
    }

    /**
     * Copies the session fields into VelravikApplication, then routes a message that is not
     * low-power. A running main activity that shows the same device is sent to its message screen.
     * Any other case depends on whether the main activity exists and on the corrected id.
     */
    private void goToOtherActivity(final Context context) {
        // Copied before branching so that both the broadcast path and the launch path find the
        // current session values in VelravikApplication.
        VelravikApplication.get().setDeviceId(devId);
        VelravikApplication.get().setHuaweiDeviceId(huaweiId);
        VelravikApplication.get().setDeviceName(deviceName);
        VelravikApplication.get().setDeviceRoomName(deviceRoomName);
        VelravikApplication.get().setRoomNameList(roomlists);
        VelravikApplication.get().setMac(mac);
        if (TextUtils.isEmpty(accessId)) {
            Log.w(TAG, "goToOtherActivity called  accessId isEmpty");
        } else {
            VelravikApplication.get().setAidlToken(accessId);
        }
        VelravikApplication.get().setInvokeIntent(invokeIntent);
        VelravikApplication.get().setRole(role);
        VelravikApplication.get().setSdkVersion(sdkVersion);

        final boolean isexist = ActivityCollector.isActivityExist(DoorBellMainActivity.class);

        Log.d("plugin-push", "isOtherDevice :" + isOtherDevice);

        // Same device on screen: the flag is cleared and the running activity is told by broadcast
        // to show the message.
        if (isexist && !isOtherDevice) {
            Log.d("plugin-push", "isexist");
            GlobalPrefs.getPreferences(context).putGlobalInt("need_to_messageActivity", 0);

            sendToOtherMsgActivity();
        } else {
            // The main activity runs but showed another device, so the id is corrected again
            // before deciding.
            if (isexist) {
                List<String> deviceId = new ArrayList<>();
                deviceId.add(devId);
                int traceId = BaseRequest.createTraceId();
                RxBridge.toV1(PlatformDeviceService.getInstance()
                        .getHilinkCorrectDeviceId(traceId, deviceId))
                        .subscribe(new Action1<GetHilinkCorrectDeviceIdResult>() {
                            @Override
                            public void call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                                if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()){
                                    Log.d("plugin-push", "GetHilinkCorrectDeviceIdResult 111" + getHilinkCorrectDeviceIdResult.response.toString());
                                    // If the map lacks the key, devId becomes null and the else
                                    // branch below launches a new main activity.
                                    devId = getHilinkCorrectDeviceIdResult.response.get(devId);
                                    if (VelravikApplication.getDeviceId_2() != null && devId != null) {
                                        // After correction the ids match: the running activity
                                        // gets the to_other_activity broadcast instead of a new
                                        // launch.
                                        if (VelravikApplication.getDeviceId_2().equals(devId)) {
                                            GlobalPrefs.getPreferences(context).putGlobalInt("need_to_messageActivity", 0);
                                            sendToOtherActivity();
                                        } else {
                                            Log.d("plugin-push", "toNewMainActivity 111");
                                            toNewMainActivity(context);
                                        }
                                    } else {
                                        Log.d("plugin-push", "toNewMainActivity 2222");
                                        toNewMainActivity(context);
                                    }
                                }else {
                                    // An empty or null response map falls back to launching the
                                    // main activity.
                                    toNewMainActivity(context);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.d("plugin-push", "toNewMainActivity 333");
                                toNewMainActivity(context);
                            }
                        });


            } else {
                // No main activity exists, so one is launched with its follow-up to the message
                // screen enabled.
                Log.d("plugin-push", "toNewMainActivity 444");
                toNewMainActivity(context);
            }

        }
    }

    /**
     * Defaults to continuing to the message screen after the launch.
     */
    private void toNewMainActivity(Context context) {
        toNewMainActivity(context, true);
    }

    /**
     * The session fields are stored first because the bundle below reads them back through the
     * VelravikApplication getters, not from this service's fields.
     */
    private void toNewMainActivity(Context context, boolean continueToMessageActivity) {
        VelravikApplication.get().setDeviceId(devId);
        VelravikApplication.get().setHuaweiDeviceId(huaweiId);

        VelravikApplication.get().setDeviceName(deviceName);
        VelravikApplication.get().setDeviceRoomName(deviceRoomName);
        VelravikApplication.get().setRoomNameList(roomlists);
        VelravikApplication.get().setMac(mac);
        if (TextUtils.isEmpty(accessId)) {
            Log.w(TAG, "toNewMainActivity called  accessId isEmpty");
        } else {
            VelravikApplication.get().setAidlToken(accessId);
        }
        VelravikApplication.get().setInvokeIntent(invokeIntent);
        VelravikApplication.get().setRole(role);
        VelravikApplication.get().setSdkVersion(sdkVersion);

        Log.d("plugin-push", "no exist");
        // Flag 1 is written before the launch; the other paths set it to 0 when no launch is made.
        GlobalPrefs.getPreferences(context).putGlobalInt("need_to_messageActivity", 1);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, DoorBellMainActivity.class);
        bundle.putString("uuid", VelravikApplication.getDeviceId_2());
        bundle.putString("deviceName", VelravikApplication.get().getDeviceName());
        bundle.putString("deviceRoomName", VelravikApplication.get().getDeviceRoomName());
        bundle.putStringArray("roomList", VelravikApplication.get().getRoomNameList());
        bundle.putString("deviceId", VelravikApplication.get().getHuaweiDeviceId());
        bundle.putString("mac", VelravikApplication.get().getMac());
        bundle.putString(EXTRA_INVOKE_INTENT, VelravikApplication.get().getInvokeIntent());

        Log.d("plugin-push", "startActivity isBeforCall =" + isBeforCall + "continueToMessageActivity" + continueToMessageActivity);
        // Example: continueToMessageActivity true and isBeforCall true give false; with
        // isBeforCall false the value is true. The flag is cleared right after, so only the first
        // launch after voipCall is affected.
        bundle.putBoolean("need_to_goOther", continueToMessageActivity && !isBeforCall);
        isBeforCall = false;
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here is the service or application,
        // not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        Log.d("plugin-push", "startActivity");
    }

    /**
     * Each bind gets a new PluginServiceBinder with this service as its context, and the bind is
     * written to the voip log cache.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.w(TAG, "Remote:  onBind ");

        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setVoipLogCache(TAG + "VOIP  IBinder onBind");
        return new PluginServiceBinder(this);
    }

    /**
     * Each receiver is unregistered only if it was created, using the same
     * BaseApplication.mContext manager that registerLocalBrocast used.
     */
    public void unregisterLocalBrocast() {
        Log.w(TAG, "unregisterLocalBrocast");
        if (voipBroadCastReceiver != null) {
            PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(BaseApplication.mContext), voipBroadCastReceiver);
        }
        if (messageBroadCastReceiver != null) {
            PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(BaseApplication.mContext), messageBroadCastReceiver);
        }
        if (preAuthCastReceiver != null) {
            PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(BaseApplication.mContext), preAuthCastReceiver);
        }
        if (deleteDeviceReceiver != null){
            PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(BaseApplication.mContext), deleteDeviceReceiver);
        }
    }

    /**
     * Registers one receiver per action: to_voip_call, to_alarm_message, to_pre_auth and
     * to_delete_device, each with the -db001 suffix; calling it twice replaces the fields and
     * leaves the first receivers registered.
     */
    public void registerLocalBrocast() {


        Log.w(TAG, "registerLocalBrocast");
        voipBroadCastReceiver = new VoipBroadCastReceiver();
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("to_voip_call-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(BaseApplication.mContext), voipBroadCastReceiver, dynamic_filter);

        messageBroadCastReceiver = new MessageBroadCastReceiver();
        IntentFilter dynamic_filter2 = new IntentFilter();
        dynamic_filter2.addAction("to_alarm_message-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(BaseApplication.mContext), messageBroadCastReceiver, dynamic_filter2);

        preAuthCastReceiver = new PreAuthCastReceiver();
        IntentFilter dynamic_filter3 = new IntentFilter();
        dynamic_filter3.addAction("to_pre_auth-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(BaseApplication.mContext),preAuthCastReceiver, dynamic_filter3);


        deleteDeviceReceiver = new DeleteDeviceReceiver();
        IntentFilter dynamic_filter4 = new IntentFilter();
        dynamic_filter4.addAction("to_delete_device-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(BaseApplication.mContext), deleteDeviceReceiver, dynamic_filter4);

    }

    /**
     * Starts voipCall with the application context and no callback whenever its action arrives;
     * the broadcast's own extras are ignored.
     */
    class VoipBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "VoipBroadCastReceiver onReceive");
            voipCall(VelravikApplication.mContext, null);
        }
    }
    /**
     * Starts preAuth with the application context; its null callback is never read by preAuth.
     */
    class PreAuthCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("plugin-push", "PreAuthCastReceiver :onReceive");
            preAuth(VelravikApplication.mContext, null);

        }
    }
    /**
     * Passes the callback saved by the last deleteHomeDevice command, so results reach the host
     * that issued that command.
     */
    class DeleteDeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("plugin-push", "PreAuthCastReceiver :onReceive");
            deleteDevice(VelravikApplication.mContext,deleteDeviceCallback);
        }
    }

    class MessageBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            Log.d("plugin-push", "to_alarm_message");
            // Both values come from the broadcast extras rather than the service fields of the
            // same names, which toMessage's parameters then shadow.
            final String messageType = intent.getStringExtra("messageType");
            final String alarmId = intent.getStringExtra("alarmId");

            Log.d("plugin-push", "Receive_messageType :" + messageType);
            // The previous alarm id from SPUtils is read only for the log line below.
            String lastmessageType = SPUtils.getInstance(context).getString("Receive_alarmId");
            Log.d("plugin-push", "Receive_alarmId :" + alarmId + "--" + "last id=" + lastmessageType);

            // Cleared so that a launch from this alarm path may carry need_to_goOther as true.
            isBeforCall =false;
            toMessage(VelravikApplication.mContext, messageType, alarmId);
        }
    }

    /**
     * Binder the host calls with a JSON command string; each functionName selects one branch, and
     * unknown names fall through without a reply.
     */
    private class PluginServiceBinder extends PluginRemoteControlBinder {
        private Context context;
        private long actiontime;


        public PluginServiceBinder(Context context) {
            this.context = context;
            // Records when the binder was created; this value is not passed on by any branch
            // below.
            this.actiontime = System.currentTimeMillis();
        }

        /**
         * Dispatches one JSON command. getString throws JSONException for a missing key, and the
         * outer catch only prints it, so such a command ends without reaching the callback.
         */
        @Override
        public void call(String paramJsonString, final IRemoteControlCallback callback) throws RemoteException {

            Log.d("yyh-voip", " json 信息 = " + paramJsonString);
            Log.d("plugin-push", "call:  paramJsonString. =  " + paramJsonString);
            Log.d(TAG, "call:  paramJsonString. =  " + paramJsonString);
            JSONObject json;

            try {
                json = new JSONObject(paramJsonString);
                // functionName must be present; a missing key jumps straight to the catch at the
                // end.
                String functionName = json.getString("functionName");
                Log.d("plugin-push", "call:  functionName.. =  " + functionName);

                if (!TextUtils.isEmpty(functionName) && functionName.equals("deleteShareDevice")) {

                    Log.d("plugin-push", "call:  functionName 1=  " + functionName);
                    // deviceIds is a string holding a JSON array whose elements are themselves
                    // JSON object strings, each parsed to read vendorDevId.
                    String deviceIds = json.getString("deviceIds");
                    JSONArray deviceIdArray = new JSONArray(deviceIds);
                    final List<String> deviceList = new ArrayList<>();
                    for (int i = 0; i < deviceIdArray.length(); i++) {
                        String deviceJson = deviceIdArray.getString(i);
                        JSONObject jsonobj = new JSONObject(deviceJson);
                        String vendorDevId = jsonobj.getString("vendorDevId");
                        deviceList.add(vendorDevId);
                        Log.d("plugin-push", "call:  functionName 2=  " + functionName);
                        // Terms are denied for each listed id before any lookup, so this happens
                        // even when the main activity is not running.
                        saveDeleteShareDevice(context, vendorDevId);
                    }
                    // Only with a running main activity are the ids corrected to check whether the
                    // device on screen is among the removed ones.
                    final boolean isexist = ActivityCollector.isActivityExist(DoorBellMainActivity.class);
                    if (isexist) {
                        int traceId = BaseRequest.createTraceId();
                        RxBridge.toV1(PlatformDeviceService.getInstance()
                                .getHilinkCorrectDeviceId(traceId, deviceList))
                                .subscribe(new Action1<GetHilinkCorrectDeviceIdResult>() {
                                    @Override
                                    public void call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                                        if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()){
                                            for (int i = 0; i < deviceList.size(); i++) {
                                                String listedDevId = deviceList.get(i);
                                                String correctedDevId = getHilinkCorrectDeviceIdResult.response.get(listedDevId);
                                                // A corrected id equal to the current device is
                                                // denied again under that id, and the delete-share
                                                // listener, if registered, is told the share is
                                                // gone.
                                                if (correctedDevId != null && correctedDevId.equals(VelravikApplication.getDeviceId_2())) {
                                                    saveDeleteShareDevice(context, correctedDevId);
                                                    if (VelravikApplication.get().getDeleteShareListener() != null) {
                                                        VelravikApplication.get().getDeleteShareListener().onComplete();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });

                    }

                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("deleteHomeDevice")) {
                    // The new accessId replaces the old one before any work, so the later bind in
                    // deleteDevice uses this command's instance.
                    String newaccessId = json.getString("accessId");
                    Log.i(TAG, "call: DELETE_HOME_DEVICE accessId=" + accessId + ",newAccessId=" + newaccessId);
                    accessId = newaccessId;

                    // Cleared so a deletion covers only the devices of this command.
                    devInfos.clear();
                    String deviceIds = json.getString("deviceIds");
                    JSONArray deviceIdArray = new JSONArray(deviceIds);
                    if (deviceIdArray.length() > 0) {
                        for (int i = 0; i < deviceIdArray.length(); i++) {
                            String deviceJson = deviceIdArray.getString(i);
                            JSONObject jsonobj = new JSONObject(deviceJson);
                            String vendorDeviceId = jsonobj.getString("vendorDeviceId");
                            // Entries with an empty vendorDeviceId are skipped, so they get no
                            // reset and no deletion.
                            if (!vendorDeviceId.isEmpty()) {
                                PlugDevInfo info = new PlugDevInfo();
                                info.setDevice_id(vendorDeviceId);
                                info.setLike_name("");
                                info.setTrd_cloud_devid("");
                                info.setTrd_cloud_role("");
                                devInfos.add(info);
                                Log.d(TAG, "RemoteControlService DELETE_HOME_DEVICE device 111= " + vendorDeviceId);
                                // Resets the stored meet number to the string "null" and the meet
                                // state to -1 for this device.
                                GlobalPrefs.getPreferences(VelravikApplication.get()).putString("MEET_DEFAULT_NUMBER_" + vendorDeviceId, "null");
                                GlobalPrefs.getPreferences(VelravikApplication.get()).putInt("MEET_IS_ACTIVE" + vendorDeviceId, -1);

                                // Term, record-mode, install-guide and bubble-tip states for the
                                // device are cleared before the deletion request is sent.
                                TermOfServiceStatusHelper.modifyTermForDevice(vendorDeviceId, false, "");
                                TermOfServiceStatusHelper.denyTermsAsOwner(vendorDeviceId);

                                RecordModeStatusHelper.clearRecordModeStatus(vendorDeviceId);
                                InstallGuideStatusHelper.clearInstallGuideStatus(vendorDeviceId);
                                BubbleTipsHelper.clearBubbleTipsStatus(vendorDeviceId);
                            }
                        }
                        if (devInfos.size() > 0) {
                            // The first kept device becomes devId, the only id deleteDevice later
                            // deletes after correction.
                            devId = devInfos.get(0).getDevice_id();
                            // The callback is stored before the broadcast so any flow started by
                            // it finds the callback in place.
                            deleteDeviceCallback = callback;
                            Intent intent = new Intent();
                            intent.setAction("delete_device-db001");
                            PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context), intent);
                        } else {
                            // -1002: every listed entry had an empty vendorDeviceId.
                            callback.onFailure(-1002, "vendorDeviceId error", "vendorDeviceId is null ");
                        }
                    } else {
                        // -1001: the deviceIds array was empty.
                        callback.onFailure(-1001, "deviceIds error", "deviceIds is null");

                    }
                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("notifyPluginAlarmMessage")) {
                    Log.d("plugin-push", "functionName :" + functionName);
                    // devId is set from the uuid key; getString either returns a string or throws,
                    // so the null check below never fails on a missing key.
                    devId = json.getString(EXTRA_UUID);
                    if (devId != null) {
                        messageType = json.getString("messageType");
                        alarmId = json.getString("alarmId");
                        Log.d("plugin-push", "messageType :" + messageType);
                        // Example: alarmId "x_A" with current device "B" does not contain "B", so
                        // the flag is set to 1 and the plugin's activity stack is cleared before
                        // the alarm is routed.
                        if (!TextUtils.isEmpty(alarmId) && !TextUtils.isEmpty(VelravikApplication.getDeviceId_2()) && !alarmId.contains(VelravikApplication.getDeviceId_2())) {
                            Log.d("plugin-push", "not mine application." + "clear this plugin.");
                            GlobalPrefs.getPreferences(context).putGlobalInt("need_to_messageActivity_flag", 1);
                            DoorBellActivityStack.clearAll();
                        }
                        huaweiId = json.getString(EXTRA_DEVICE_ID);
                        String newaccessId = json.getString("accessId");

                        Log.i(TAG, "call: NOTIFY_PLUGIN_ALARM_MESSAGE accessId=" + accessId + ",newAccessId=" + newaccessId);
                        accessId = newaccessId;
                        sdkVersion = json.getString("sdkVersion");
                        mac = json.getString(EXTRA_MAC);
                        deviceName = json.getString(EXTRA_DEVICE_NAME);
                        // Room name uses optString, so a missing key gives an empty string instead
                        // of ending the command.
                        deviceRoomName = json.optString(EXTRA_DEVICE_ROOM_NAME);
                        role = json.getString("role");
                        invokeIntent = json.getString(EXTRA_INVOKE_INTENT);

                        List<String> list = new ArrayList<>();
                        // roomList is a string holding a JSON array; each element is taken with
                        // toString.
                        JSONArray jsonarray2 = new JSONArray(json.getString(EXTRA_ROOM_LIST));
                        for (int i = 0; i < jsonarray2.length(); i++) {
                            list.add(jsonarray2.get(i).toString());
                        }


                        roomlists = list.toArray(new String[list.size()]);
                        Log.d("plugin-push", "isOtherDevice : " + isOtherDevice);
                        Log.d("plugin-push", "put alarmId" + alarmId);
                        Log.d("plugin-push", "put messageType" + messageType);
                        Intent intent = new Intent();
                        // The alarm id and message type go as extras, which
                        // MessageBroadCastReceiver reads by the same keys.
                        intent.putExtra("alarmId", alarmId);
                        intent.putExtra("messageType", messageType);
                        intent.setAction("alarm_message-db001");
                        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context), intent);
                    }
                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("initCameraDevice")) {
                    // Each camera entry is a JSON object string whose uuid and role are stored per
                    // device in VelravikApplication.
                    String cameras = json.getString("cameras");
                    JSONArray cameraArray = new JSONArray(cameras);
                    if (cameraArray.length() > 0) {
                        for (int i = 0; i < cameraArray.length(); i++) {
                            String cameraJson = cameraArray.getString(i);
                            JSONObject jsonobj = new JSONObject(cameraJson);
                            String uuid = jsonobj.getString(EXTRA_UUID);
                            String role = jsonobj.getString("role");
                            Log.w("plugin-push", "uuid =" + uuid + "---" + "role=" + role);
                            VelravikApplication.get().setRole(uuid, role);
                        }
                    }
                    Log.d("plugin-push", "invoke perauth");

                    String newaccessId = json.getString("accessId");

                    Log.i(TAG, "call: PER_AUTH_FUNCTION accessId=" + accessId + ",newAccessId=" + newaccessId);

                    // The access id is replaced before the broadcast so the pre-auth bind uses
                    // this command's SmarthomeManager2 instance.
                    accessId = newaccessId;

                    Intent intent = new Intent();
                    // The broadcast carries no extras; pre-auth reads accessId and devId from the
                    // service fields.
                    intent.setAction("intent_pre_auth-db001");
                    Log.d("RemoteControlService", "AIDL callback, into Pre Auth method and continue..");
                    PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context), intent);

                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("deviceDataChanged")) {
                    Log.d("plugin-push", "invoke device data changed");
                    Log.d("RemoteControlService", "AIDL callback,device data changed and continue..");
                    String deviceDataType = json.getString("deviceDataType");
                    Log.i(TAG, "call: deviceDataType=" + deviceDataType);
                    // Only these two data types clear stored pre-auth info and the cache; other
                    // types are only logged.
                    if ("deviceDeleted".equals(deviceDataType) ||
                            "huaweiAccountLogout".equals(deviceDataType)) {
                        PreAuthStorageHelper.getInstance().clearPreAuth();
                        // The JSON cache cleared is the one keyed by the current device id from
                        // getDeviceId_2, not by the id in this command.
                        FsJsonCacheManager cache = new FsJsonCacheManager(VelravikApplication.get(), VelravikApplication.getDeviceId_2());
                        cache.clear();
                        Log.d("RemoteControlService", "AIDL callback,device data changed and clear pre auth info");
                        String dev = json.getString("vendorDeviceId");
                        Log.e("RemoteControlService", "VelravikApplication.getDeviceId() =" + VelravikApplication.getDeviceId_2());
                        Log.e("RemoteControlService", "dev =" + dev);
                        if (dev != null) {
                            // The device id is logged with its middle hidden by
                            // FuzzyStr.hideMiddle.
                            LogUtil.s(TAG, "deviceDataChanged, dev=" + FuzzyStr.hideMiddle(dev));
                            List<String> list = new ArrayList<>();
                            list.add(dev);
                            if (VelravikApplication.get().getDeleteShareListener() != null) {
                                // The toast is shown only when a delete-share listener is
                                // registered.
                                ToastUtil.showToast(context, RemoteControlService.this.getString(R.string.delete_by_other));
                            }
                            // The exit task is posted to the main Looper because binder calls
                            // arrive on a binder thread.
                            new Handler(Looper.getMainLooper()).post(new NotifyPluginExitTask(list));
                        } else {
                            LogUtil.s(TAG, "deviceDataChanged, dev= null");
                        }

                    }
                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("call")) {
                    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                    deviceLogReportCache.setVoipLogCache(TAG + "VOIP call");
                    Log.d("zzq", "call:  call ");
                    Log.d("plugin-push", "json:  " + json);

                    // Voip fields come from keys different from the alarm command: vendorDeviceId
                    // becomes devId and devId becomes huaweiId.
                    devId = json.getString("vendorDeviceId");
                    huaweiId = json.getString("devId");
                    deviceName = json.getString("devName");
                    String newaccessId = json.getString("accessId");

                    Log.i(TAG, "call: VOIP_CALL accessId=" + accessId + ",newAccessId=" + newaccessId);
                    accessId = newaccessId;
                    alarmId = json.getString("alarmId");

                    Log.d(TAG, "RemoteControlService received VOIP call for device = " + devId);
                    Log.d("zzq", "call:  voipCall ");
                    deviceLogReportCache.setVoipLogCache(TAG + "VOIP voipCall");


                    long timeStamp = System.currentTimeMillis();
                    // 推送拉起时记录调用参数
                    VoipEventBean voipCallEvent = VoipCallEventManager.createGeneralEvent(timeStamp, timeStamp, devId
                            , alarmId, "", "VoipParamString", 0
                            , 0, 0);
                    voipCallEvent.putExtendData("paramJsonString", paramJsonString);
                    VoipCallEventManager.pushEventImmediate(voipCallEvent);

                    Intent intent = new Intent();
                    intent.setAction("voip_call-db001");
                    PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context), intent);

                } else if (!TextUtils.isEmpty(functionName) && functionName.equals("checkNewFirmwareData")) {

                    // While an update click is in progress the firmware notice is dropped.
                    if (DoorBellMainActivity.isClickUpdateRom) {
                        Log.d(TAG, "DeviceRomUpdateImp 点击了升级:  " + json);
                        return;
                    }
                    final String uuid = json.getString("vendorDeviceId");
                    final String updateIntroduction = json.getString("updateIntroduction");
                    final String version = json.getString("version");

                    // Versions of three characters or fewer are ignored, e.g. "1.0" is dropped
                    // while "1.0.1" passes; a missing current device id also ends here.
                    if (VelravikApplication.getDeviceId_2() == null || version.isEmpty() || version.length() <= 3) {
                        return;
                    }

                    final boolean isexistM = ActivityCollector.isActivityExist(DoorBellMainActivity.class);
                    Log.d(TAG, "isexistM =  " + isexistM);
                    // Only a running main activity can show the notice, so without one no lookup
                    // is made.
                    if (isexistM) {
                        List<String> deviceId = new ArrayList<>();
                        deviceId.add(uuid);
                        int traceId = BaseRequest.createTraceId();
                        RxBridge.toV1(PlatformDeviceService.getInstance()
                                .getHilinkCorrectDeviceId(traceId, deviceId))
                                .subscribe(new Action1<GetHilinkCorrectDeviceIdResult>() {
                                    @Override
                                    public void call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {

                                        Log.d(TAG, "-->A ");

                                        if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()){
                                            Log.d(TAG, "-->B ");
                                            String s = getHilinkCorrectDeviceIdResult.response.get(uuid);
                                            // The notice goes only to the device on screen,
                                            // compared with the corrected id.
                                            if (s != null && s.equals(VelravikApplication.getDeviceId_2())) {
                                                Log.d(TAG, "-->C");
                                                final boolean isexist = ActivityCollector.isActivityExist(SettingProductActivity.class);
                                                Log.d(TAG, "isexist =  " + isexist);
                                                Intent intent = new Intent();
                                                // The settings screen gets the notice if it exists;
                                                // otherwise the main activity does.
                                                if(isexist) {
                                                    intent.setAction("to_SettingProductActivity-db001");
                                                }else {
                                                    intent.setAction("to_DoorBellMainActivity-db001");
                                                }
                                                // A blank introduction is replaced with one space so
                                                // the extra is never empty.
                                                String introduce = TextUtils.isEmpty(updateIntroduction) ? " " : updateIntroduction;
                                                intent.putExtra("updateIntroduction", introduce);
                                                intent.putExtra("version", version);
                                                PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context), intent);

                                            }
                                        }

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });

                    }
                }


            } catch (JSONException e) {
                // Malformed JSON or a missing key only prints the stack trace; the host gets no
                // callback.
                e.printStackTrace();
            }
        }

    }

    /**
     * 拒绝共享设备的服务条款
     *
     * @param context
     * @param vendorDevId
     */
    private void saveDeleteShareDevice(Context context, String vendorDevId) {
        // 处于Term阶段，调用清除Term的信息接口
        TermOfServiceStatusHelper.denyTermsForShareDevice(vendorDevId);
    }

    /**
     * Posts a notification saying the call was handled elsewhere, with text chosen by msgStatus
     * and a tap that opens a deep-link activity carrying deviceId and alarmId.
     */
    private void testNoti(Context context, MsgStatus msgStatus) {
        String CHANNEL_ID = "channelid";
        String CHANNEL_NAME = "channelName";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        // Android 8.0 (API 26) 以上必须设置通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists leaves the existing channel in
            // place, so repeated calls keep one channel.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ID);
        }

        builder.setContentTitle(context.getString(R.string.hang_up)).
                setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo)).
                setSmallIcon(context.getApplicationInfo().icon).
                setWhen(System.currentTimeMillis()).
                setDefaults(3).
                setAutoCancel(true);

        // ACCEPT and REFUSE share the same middle text and differ in the last part; any other
        // status uses the ignore text.
        switch (msgStatus) {
            case ACCEPT:
                String sentance = deviceName + context.getString(R.string.notify_talk_already_accept)
                        + context.getString(R.string.accept);
                builder.setContentText(sentance);
                break;

            case REFUSE:
                sentance = deviceName + context.getString(R.string.notify_talk_already_accept)
                        + context.getString(R.string.hang_up);
                builder.setContentText(sentance);
                break;
            default:
                sentance = deviceName + context.getString(R.string.notify_talk_already_ignore);
                builder.setContentText(sentance);
                break;
        }
        String deviceId = VelravikApplication.getDeviceId_2();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // deviceId comes from getDeviceId_2 and alarmId from the service field, both placed as
        // query parameters of the link.
        intent.setData(Uri.parse("link://smarthome.huawei.com/?type=push&action=com.huawei.smarthome.plugin.communicate.HostRemoteControlService\n&para=deviceId&deviceId=" + deviceId + "&para=messageType&messageType=audioAlarm&para=alarmID&alarmID=" + alarmId));
        ComponentName cn = new ComponentName("com.huawei.smarthome", ".activity.DeepLinkActivity");
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.huawei.smarthome");
        // setClassName replaces the component set above, targeting that class name inside this
        // context's package.
        intent.setClassName(context.getPackageName(), "com.huawei.smarthome.activity.DeepLinkActivity");
        // The alarm id is stored so the opened activity can read it from VelravikApplication.
        VelravikApplication.get().setAlarmID(alarmId);

        // Request code 1001 is fixed and FLAG_IMMUTABLE keeps the wrapped intent from being
        // changed by the receiver.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1001, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        // Notification id 10 is fixed, so a new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(10, builder.build());
        Log.d(TAG, "RemoteControlService testNoti " + " pendingIntent:" + pendingIntent);

    }

}
