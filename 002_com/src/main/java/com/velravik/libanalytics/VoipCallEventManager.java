/*
 * Times the steps of a VoIP call setup for one device and uploads them to the analytics service as
 * one batch. init stores the device id, trace id and start time and opens a fresh event list. Each
 * before* call stamps a start time, and the matching after* or fail* call turns that stamp and the
 * current time into an event bean appended to the shared list. Failures, the device-info result
 * and user accept or hang-up then push the list, and a push is allowed once per init. All state is
 * static, so one call is tracked at a time, and init must run first because the device id and list
 * are unset until then.
 */
package com.velravik.libanalytics;

import android.text.TextUtils;

import com.velravik.libanalytics.http.Event;
import com.velravik.libanalytics.http.Logger;
import com.velravik.libanalytics.http.OnNetResponseListener;
import com.velravik.libanalytics.http.bean.VoipEventBean;
import com.velravik.libanalytics.http.enums.ActionType;
import com.velravik.libanalytics.http.enums.PeckerAction;
import com.velravik.libanalytics.http.enums.PeckerCategory;
import com.velravik.libanalytics.http.enums.PeckerType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VoipCallEventManager {

    private static final String TAG = "VoipCallEventManager";

    private final static String CMD_VOIP_CALL_STATUS = "VoipStatus";
    private final static String CMD_VOIP_ACTIVITY_CREATED = "VoipActivityCreated";
    private final static String CMD_VOIP_ACTIVITY_RESUME = "VoipActivityResume";
    private final static String CMD_PRE_AUTHOR_CODE = "PreAuthor";
    private final static String CMD_GET_HMS_CODE = "GetHmsCode";
    private final static String CMD_PRODUCE_ACCESS_TOKEN = "ProduceAccessToken";
    private final static String CMD_GET_VOIP_STATE = "GetVoipState";
    private final static String CMD_PLUGIN_GET_DEVICE_INFO = "PlugGetDevInfo";
    private final static String CMD_VOIP_USER_ACTION_ACCEPT = "UserVoipActionAccept";
    private final static String CMD_VOIP_USER_ACTION_HANG_UP = "UserVoipActionHangUp";
    private final static String CMD_VIDEO_RUNNING = "VoipVideoRunning";

    /**
     * Set by init and cleared by pushCachedEvents, so the list goes to the server at most once per
     * init; later pushes return without sending. Being volatile, the change is seen across
     * threads.
     */
    private static volatile boolean sIsReady = false;//是否加载了事件上报的上下文信息, 是则允许向服务端传递事件
    private static String sDeviceId;//当前入参的设备id, 主要用于避免统计中有其它设备事件的干扰
    private static String sUserId;//当前的用户Id
    private static String sTraceId;
    /**
     * The same list object is handed to Event.voipEvent on push; events cached after that stay in
     * it unsent, and the next init replaces it.
     */
    private static List<VoipEventBean> cachedEvents;//用来保存Voip呼叫的各个事件, 每次初始化采用一个新的

    private final static int RESULT_SUCCESS = 0;
    /**
     * Passed as the status or pre-auth field of a bean when that field does not apply to the step.
     */
    private final static int NOT_USED = -1;// 标识字段不使用

    private static long sInitTimestamp;
    private static long sVoipActivityCreateTimestamp;//VoipActivity执行Create时间戳
    private static long sVoipActivityResumeTimestamp;
    private static long sBeforePreAuthorTimestamp;//调用PreAuthor接口前
    private static long sAfterPreAuthorTimestamp;//调用PreAuthor接口后
    private static long sBeforeGetHmsCodeTimestamp;//流程项启动前
    private static long sAfterGetHmsCodeTimestamp;//流程项结束后
    private static long sBeforeAccessTokenTimestamp;//流程项启动前
    private static long sAfterAccessTokenTimestamp;//流程项结束后
    private static long sBeforeVoipStateTimestamp;//流程项启动前
    private static long sAfterVoipStateTimestamp;//流程项结束后
    private static long sBeforeGetDevInfoTimestamp;//流程项启动前
    private static long sAfterGetDevInfoTimestamp;//流程项结束后
    private static long sUserActionTimestamp;//用户手动操作时间戳
    private static short sUserAction;//用户手动操作类型,1接听,2挂断
    private static long sVideoRunningTimestamp;//可见画面时间戳

    private static boolean isPreAuth; // 是否为预授权呼叫

    public static boolean isPreAuth() {
        return isPreAuth;
    }

    public static void setPreAuth(boolean preAuth) {
        isPreAuth = preAuth;
    }

    /**
     * A null or empty deviceId is stored as "" so the equalsIgnoreCase checks in every other
     * method can run; only callers passing an empty id then match, since equalsIgnoreCase returns
     * false for null. A missing traceId gets a random UUID so all events of this call still share
     * one id.
     */
    public static void init(String deviceId, String traceId) {
        if (TextUtils.isEmpty(deviceId)) {
            sDeviceId = "";
        } else {
            sDeviceId = deviceId;
        }
        if (!TextUtils.isEmpty(traceId)) {
            sTraceId = traceId;
        } else {
            sTraceId = UUID.randomUUID().toString();
        }

        sInitTimestamp = System.currentTimeMillis();
        sVoipActivityCreateTimestamp = 0;
        sBeforeGetHmsCodeTimestamp = 0;
        sAfterGetHmsCodeTimestamp = 0;
        sBeforeAccessTokenTimestamp = 0;
        sAfterAccessTokenTimestamp = 0;
        sBeforeVoipStateTimestamp = 0;
        sAfterVoipStateTimestamp = 0;
        sBeforeGetDevInfoTimestamp = 0;
        sAfterGetDevInfoTimestamp = 0;
        sUserActionTimestamp = 0;
        sUserAction = 0;
        sVideoRunningTimestamp = 0;
        // A new list per init keeps events of an earlier call out of this call's batch.
        cachedEvents = new ArrayList<VoipEventBean>();
        sIsReady = true;
    }

    public static void onVoipActivityCreated(String deviceId) {
        // Events for any other device id are ignored, compared without case, so a second call on
        // another device cannot mix into this batch.
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sVoipActivityCreateTimestamp = System.currentTimeMillis();
            // Cost is measured from init; for example init at 1000 ms and creation at 1350 ms give
            // a cost of 350.
            cacheEventBean(sInitTimestamp, sVoipActivityCreateTimestamp, sDeviceId, sTraceId, CMD_VOIP_ACTIVITY_CREATED, RESULT_SUCCESS, NOT_USED, NOT_USED);
        }
    }

    public static void onVoipActivityResume(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sVoipActivityResumeTimestamp = System.currentTimeMillis();
            // Cost runs from the activity-created stamp, so it needs onVoipActivityCreated to have
            // run after init, which otherwise leaves that stamp at 0.
            cacheEventBean(sVoipActivityCreateTimestamp, sVoipActivityResumeTimestamp, sDeviceId, sTraceId, CMD_VOIP_ACTIVITY_RESUME, RESULT_SUCCESS, NOT_USED, NOT_USED);
        }
    }

    /**
     * Only records the start; the event itself is cached by afterPreAuthor.
     */
    public static void beforePreAuthor(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sBeforePreAuthorTimestamp = System.currentTimeMillis();
        }
    }

    public static void afterPreAuthor(String deviceId, int preAuthResult) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterPreAuthorTimestamp = System.currentTimeMillis();
            // The step is always logged as successful here, and the caller's preAuthResult goes
            // into the pre-auth field instead.
            cacheEventBean(sBeforePreAuthorTimestamp, sAfterPreAuthorTimestamp, sDeviceId, sTraceId, CMD_PRE_AUTHOR_CODE, RESULT_SUCCESS, NOT_USED, preAuthResult);
        }
    }

    public static void beforeGetHmsCode(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sBeforeGetHmsCodeTimestamp = System.currentTimeMillis();
        }
    }

    public static void afterGetHmsCode(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterGetHmsCodeTimestamp = System.currentTimeMillis();
            cacheEventBean(sBeforeGetHmsCodeTimestamp, sAfterGetHmsCodeTimestamp, sDeviceId, sTraceId, CMD_GET_HMS_CODE, RESULT_SUCCESS, NOT_USED, NOT_USED);
        }
    }

    /**
     * Each fail* method records the caller's resultCode as the action result and pushes at once,
     * which ends the batch for this init.
     */
    public static void failGetHmsCode(String deviceId, int resultCode) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterGetHmsCodeTimestamp = System.currentTimeMillis();
            cacheEventBean(sBeforeGetHmsCodeTimestamp, sAfterGetHmsCodeTimestamp, sDeviceId, sTraceId, CMD_GET_HMS_CODE, resultCode, NOT_USED, NOT_USED);
            pushCachedEvents();
        }
    }

    public static void beforeAccessToken(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sBeforeAccessTokenTimestamp = System.currentTimeMillis();
        }
    }

    public static void afterAccessToken(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterAccessTokenTimestamp = System.currentTimeMillis();
            cacheEventBean(sBeforeAccessTokenTimestamp, sAfterAccessTokenTimestamp, sDeviceId, sTraceId, CMD_PRODUCE_ACCESS_TOKEN, RESULT_SUCCESS, NOT_USED, NOT_USED);
        }
    }

    public static void failAccessToken(String deviceId, int resultCode) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterAccessTokenTimestamp = System.currentTimeMillis();
            cacheEventBean(sBeforeAccessTokenTimestamp, sAfterAccessTokenTimestamp, sDeviceId, sTraceId, CMD_PRODUCE_ACCESS_TOKEN, resultCode, NOT_USED, NOT_USED);
            pushCachedEvents();
        }
    }

    public static void beforeVoipState(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sBeforeVoipStateTimestamp = System.currentTimeMillis();
        }
    }

    public static void afterVoipState(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterVoipStateTimestamp = System.currentTimeMillis();
            cacheEventBean(sBeforeVoipStateTimestamp, sAfterVoipStateTimestamp, sDeviceId, sTraceId, CMD_GET_VOIP_STATE, RESULT_SUCCESS, NOT_USED, NOT_USED);
        }
    }

    public static void failVoipState(String deviceId, int resultCode) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterVoipStateTimestamp = System.currentTimeMillis();
            cacheEventBean(sBeforeVoipStateTimestamp, sAfterVoipStateTimestamp, sDeviceId, sTraceId, CMD_GET_VOIP_STATE, resultCode, NOT_USED, NOT_USED);
            pushCachedEvents();
        }
    }

    public static void beforePlugGetDevInfo(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sBeforeGetDevInfoTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * Reuses the pre-author start, so the device-info cost spans the whole pre-authorization flow:
     * PreAuthor starting at 2000 ms and device info ending at 2600 ms give 600.
     */
    public static void beforePlugGetDevInfoByAuth(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sBeforeGetDevInfoTimestamp = sBeforePreAuthorTimestamp;
        }
    }

    public static void afterPlugGetDevInfo(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterGetDevInfoTimestamp = System.currentTimeMillis();
            // The pre-auth field is 1 for a pre-authorized call and 2 otherwise, and a successful
            // device-info step also ends the batch.
            cacheEventBean(sBeforeGetDevInfoTimestamp, sAfterGetDevInfoTimestamp, sDeviceId, sTraceId, CMD_PLUGIN_GET_DEVICE_INFO, RESULT_SUCCESS, NOT_USED, isPreAuth() ? 1 : 2);
            pushCachedEvents();
        }
    }

    public static void failPlugGetDevInfo(String deviceId, int resultCode) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterGetDevInfoTimestamp = System.currentTimeMillis();
            cacheEventBean(sBeforeGetDevInfoTimestamp, sAfterGetDevInfoTimestamp, sDeviceId, sTraceId, CMD_PLUGIN_GET_DEVICE_INFO, resultCode, NOT_USED, isPreAuth() ? 1 : 2);
            pushCachedEvents();
        }
    }

    /**
     * Lets the caller set the pre-auth field directly instead of deriving it from the isPreAuth
     * flag.
     */
    public static void failPlugGetDevInfo(String deviceId, int resultCode, int isPreauthReady) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sAfterGetDevInfoTimestamp = System.currentTimeMillis();
            cacheEventBean(sBeforeGetDevInfoTimestamp, sAfterGetDevInfoTimestamp, sDeviceId, sTraceId, CMD_PLUGIN_GET_DEVICE_INFO, resultCode, NOT_USED, isPreauthReady);
            pushCachedEvents();
        }
    }

    /**
     * @param deviceId
     * @param status   Voip状态
     */
    public static void reportVoipStatus(String deviceId, int status) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            // Writes the same stamp that reportVoipVideoRunning uses; cost runs from init, and the
            // status value goes into the bean's voip state field.
            sVideoRunningTimestamp = System.currentTimeMillis();
            cacheEventBean(sInitTimestamp, sVideoRunningTimestamp, sDeviceId, sTraceId, CMD_VOIP_CALL_STATUS, RESULT_SUCCESS, status, NOT_USED);
        }
    }

    /**
     * 用户接听和挂断的行为记录
     */
    public static void reportUserAccept(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sUserActionTimestamp = System.currentTimeMillis();
            // Recorded here so the accept and hang-up paths leave the last user action and its
            // time in shared state.
            sUserAction = 1;
            cacheEventBean(sInitTimestamp, sUserActionTimestamp, sDeviceId, sTraceId, CMD_VOIP_USER_ACTION_ACCEPT, RESULT_SUCCESS, NOT_USED, NOT_USED);
            pushCachedEvents();// 用户接听后直接上传结果
        }
    }

    public static void reportUserHangUp(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sUserActionTimestamp = System.currentTimeMillis();
            sUserAction = 2;
            cacheEventBean(sInitTimestamp, sUserActionTimestamp, sDeviceId, sTraceId, CMD_VOIP_USER_ACTION_HANG_UP, RESULT_SUCCESS, NOT_USED, NOT_USED);
            pushCachedEvents();
        }
    }

    public static void reportVoipVideoRunning(String deviceId) {
        if (sDeviceId.equalsIgnoreCase(deviceId)) {
            sVideoRunningTimestamp = System.currentTimeMillis();
            cacheEventBean(sInitTimestamp, sVideoRunningTimestamp, sDeviceId, sTraceId, CMD_VIDEO_RUNNING, RESULT_SUCCESS, NOT_USED, NOT_USED);
        }
    }

    /**
     * Sends one bean on its own, outside the cached list and without checking sIsReady, so it can
     * be used after the batch was pushed; the callbacks only log the outcome.
     */
    public static void pushEventImmediate(final VoipEventBean voipEventBean) {
        if (voipEventBean == null) {
            return;
        }
        Logger.logWrite(TAG, "pushEventImmediate");
        List<VoipEventBean> eventBeans = new ArrayList<>();
        eventBeans.add(voipEventBean);
        Event.voipEvent(eventBeans, new OnNetResponseListener() {
            @Override
            public void onPushSuccess(String... responseResult) {
                Logger.logWrite(TAG, "onPushSuccess");
            }

            @Override
            public void onPushEorr(int errorCode) {
                Logger.logWrite(TAG, "onPushEorr code = " + errorCode);
            }

            @Override
            public void onPushFailed() {
                Logger.logWrite(TAG, "onPushFailed");
            }
        });
    }

    /**
     * 创建Voip通话通用的事件
     */
    public static VoipEventBean createGeneralEvent(long beginTime, long finishTime, String device_id, String traceId, String userId, String cmd, int result, int status, int preAuthReady) {
        // Category, type, action and action-type values are fixed for every VoIP event. Cost is
        // the difference cast to int, and both the event timestamp and current_time come from
        // finishTime, the latter as a decimal string: begin 1000, finish 1450 give cost 450 and
        // current_time "1450".
        VoipEventBean event = new VoipEventBean();
        event.setPecker_type(PeckerType.EVENT_TYPE_EVENT.getTypeValue());
        event.setPecker_category(PeckerCategory.EVENT_TYPE_VOIP_CALL.getTypeValue());
        event.setPecker_action(PeckerAction.EVENT_TYPE_CALL.getTypeValue());
        event.setAction_type(ActionType.EVENT_TYPE_COMMON.getTypeValue());
        event.setTrace_id(traceId);
        event.setUser_id(userId);
        event.setDevice_id(device_id);
        event.setCost_time((int) (finishTime - beginTime));
        event.setAction_result(result);
        event.setCmd(cmd);
        event.setEvent_timestamp(finishTime);
        event.setCurrent_time(finishTime + "");
        event.setVoipState(status);
        event.setPreAuthState(preAuthReady);
        return event;
    }

    /**
     * Synchronized on the class, so threads appending at once do not corrupt the list; it needs
     * init to have created the list first.
     */
    public static synchronized void cacheEventBean(VoipEventBean voipEventBean) {
        Logger.logWrite(TAG, "cacheEventBean bean = " + voipEventBean);
        cachedEvents.add(voipEventBean);
    }

    /**
     * Adds the stored user id, which the public builder takes as a parameter, then appends through
     * the public overload.
     */
    private static synchronized void cacheEventBean(long beginTime, long finishTime, String device_id, String traceId, String cmd, int result, int status, int isPreAuthReady) {
        VoipEventBean event = createGeneralEvent(beginTime, finishTime, device_id, traceId, sUserId, cmd, result, status, isPreAuthReady);
        cacheEventBean(event);
    }

    /**
     * 上报缓存的事件, 每次初始化后只上报一次
     */
    private static void pushCachedEvents() {
        // A second push after the first one, or before any init, does nothing.
        if (!sIsReady) {
            return;
        }
        Logger.logWrite(TAG, "pushCachedEvents");
        Event.voipEvent(cachedEvents, new OnNetResponseListener() {
            @Override
            public void onPushSuccess(String... responseResult) {
                Logger.logWrite(TAG, "onPushSuccess");
            }

            @Override
            public void onPushEorr(int errorCode) {
                Logger.logWrite(TAG, "onPushEorr code = " + errorCode);
            }

            @Override
            public void onPushFailed() {
                Logger.logWrite(TAG, "onPushFailed");
            }
        });
        // Cleared right after handing the list off, whatever the upload result, because the
        // callbacks only log; a failed upload is not retried from here.
        sIsReady = false;
    }


}
