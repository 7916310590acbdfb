/*
 * Static entry point for the event module. A caller runs initWithConfig first. Each report method
 * then builds an Event of a fixed type and category, adds fields from some of the shared appenders
 * plus its own request fields, and hands it to the single reporter. The appenders and reporter
 * live in a holder shared by every call, so session, action chain and network figures set through
 * one method appear in events built by later ones. Crash events are saved through the reporter and
 * sent by reportCachedEvents on a later launch. Methods that report one event route it through
 * reportEventSafe, which logs and drops any Exception.
 */
package com.garviza.foundation.pecker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.bean.Event;
import com.garviza.foundation.pecker.impl.ActionLinkImpl;
import com.garviza.foundation.pecker.impl.EnvironmentImpl;
import com.garviza.foundation.pecker.impl.EventReporterImpl;
import com.garviza.foundation.pecker.impl.LifeCycleImpl;
import com.garviza.foundation.pecker.impl.NetworkImpl;
import com.garviza.foundation.pecker.impl.StackTraceImpl;

import java.util.Locale;
import java.util.UUID;

/**
 * 采用静态单例模式
 */
public class Pecker {
    /**
     * The JVM initializes this holder once, on first use of any member, and that initialization is
     * thread-safe. peckerConfig stays null until initWithConfig assigns it.
     */
    private static final class InternalHolder {
        static PeckerConfig peckerConfig;
        //用于记录App生命周期
        static final IPecker.LifeCycleAppender lifeCycleAppender = new LifeCycleImpl();
        //记录App本身当前处于的运行环境，包括操作系统版本、App版本、App所在渠道标识等
        static final IPecker.EnvironmentAppender environmentAppender = new EnvironmentImpl();
        //支持整条流程中执行动作链的跟踪
        static final IPecker.ActionLinkAppender actionLinkAppender = new ActionLinkImpl();
        //记录当前网络类型和链路延迟时间信息
        static final IPecker.NetworkAppender networkAppender = new NetworkImpl();
        //EventReport用于规范上传的埋点数据格式，并管理生成、上传埋点数据
        static final IPecker.EventReporter eventReporter = new EventReporterImpl();
    }

    /**
     * Sets the listener, client credentials and app info on the shared instances, then refreshes
     * network stats when a context was given. Later calls replace the stored config.
     */
    public static void initWithConfig(@NonNull PeckerConfig config, EventReporterImpl.OnReportEventListener onReportEventListener) {
        InternalHolder.peckerConfig = config;
        InternalHolder.eventReporter.setOnReportEventListener(onReportEventListener);
        ((EventReporterImpl) InternalHolder.eventReporter).setClientInfo(config.clientId, config.clientKey);
        ((EnvironmentImpl) InternalHolder.environmentAppender).setAppInfo(
                config.appDistinctId, config.appVersion, config.appHostVersion, config.appFlavor);

        // contextWeakReference is null when withContext was never called, and the network refresh
        // is skipped.
        if (config.contextWeakReference != null) {
            InternalHolder.networkAppender.updateNetworkStat(config.contextWeakReference.get());
        }
    }

    public static UUID createNewSession(String method) {
        return InternalHolder.lifeCycleAppender.createNewSession(method);
    }

    public static void setUserId(String userId) {
        InternalHolder.lifeCycleAppender.setUserId(userId);
    }

    public static void setDeviceId(String deviceId) {
        InternalHolder.lifeCycleAppender.setDeviceId(deviceId);
    }

    /*
     * EUC, UDH事件报告
     * */
    private static IPecker.EventInterface createRequestEvent(@NonNull String type, @NonNull String category, @NonNull String cmd, int code,
                                                             long duration, String message, String traceId) {
        // Puts the five request fields into a new event. A null message or traceId is passed
        // through as given, and the caller adds the appender fields afterwards.
        return Event.create(type, category)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, cmd)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CODE, code)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_MESSAGE, message)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_ELAPSED_TIME, duration)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_TRACE_ID, traceId);
    }

    /**
     * Catches Exception only, so a reporting failure is logged and never reaches the app; an Error
     * still propagates.
     */
    private static void reportEventSafe(@NonNull IPecker.EventInterface ev) {
        try {
            InternalHolder.eventReporter.reportEvent(ev);
        } catch (Exception e) {
            Log.e(IPecker.TAG, "reportEventSafe unexpected error", e);
        }
    }

    private static void reportRequestEventSafe(@NonNull String type, @NonNull String category, @NonNull String cmd, int code,
                                               long duration, String message, String traceId) {
        // Adds only lifecycle and network fields, with no environment or action chain, unlike
        // several direct builders below.
        IPecker.EventInterface ev = createRequestEvent(type, category, cmd, code, duration, message, traceId);
        ev.appendInfoFrom(InternalHolder.lifeCycleAppender);
        ev.appendInfoFrom(InternalHolder.networkAppender);
        reportEventSafe(ev);
    }

    public static void reportCmdDetail(@NonNull String cmd, int code, long duration, String message) {
        // Device commands carry no trace id, so null goes in that slot.
        reportRequestEventSafe(IPecker.EventInterface.ENUM_TYPE_DEVICE_CMD, IPecker.EventInterface.ENUM_CATEGORY_EUC, cmd, code, duration, message, null);

    }

    public static void reportEucConnChangeDetail(@NonNull String name, int code) {
        // Uses the fixed command name "EucConnChange" and puts the connection name under the
        // message key. It adds all four shared appenders.
        IPecker.EventInterface ev = Event.create(IPecker.EventInterface.ENUM_TYPE_DEVICE_CONN, IPecker.EventInterface.ENUM_CATEGORY_EUC)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.actionLinkAppender)
                .appendInfoFrom(InternalHolder.environmentAppender)
                .appendInfoFrom(InternalHolder.networkAppender)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, "EucConnChange")
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CODE, code)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_MESSAGE, name);
        reportEventSafe(ev);
    }


    public static void reportPlatformApiDetail(@NonNull String cmd, int code, @NonNull String message,
                                               String traceId) {
        // No elapsed time is measured for platform calls, so the duration slot is fixed at 0.
        reportRequestEventSafe(IPecker.EventInterface.ENUM_TYPE_PLATFORM_API, IPecker.EventInterface.ENUM_CATEGORY_UDH, cmd, code, 0,
                message, traceId);
    }

    /*
     * 通用DNS错误
     * */
    public static void reportAppDnsFailedEvent(int code, @NonNull String message, long duration) {
        // Uses the fixed command "QueryA" and, unlike reportRequestEventSafe, also adds
        // environment fields.
        IPecker.EventInterface ev = createRequestEvent(IPecker.EventInterface.ENUM_TYPE_DNS, IPecker.EventInterface.ENUM_CATEGORY_GENERAL, "QueryA", code, duration, message, null);
        ev.appendInfoFrom(InternalHolder.lifeCycleAppender);
        ev.appendInfoFrom(InternalHolder.environmentAppender);
        ev.appendInfoFrom(InternalHolder.networkAppender);
        reportEventSafe(ev);
    }

    public static void reportPluginHostDataError(int code, @NonNull String message) {
        // Adds lifecycle and action chain only, with the fixed command "getHostData" and no
        // elapsed time.
        IPecker.EventInterface ev = Event.create(IPecker.EventInterface.ENUM_TYPE_PLUGIN_AUTH, IPecker.EventInterface.ENUM_CATEGORY_GENERAL)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.actionLinkAppender)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, "getHostData")
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CODE, code)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_MESSAGE, message);
        reportEventSafe(ev);
    }

    public static void reportPluginBindHostError(int code, @NonNull String message, long duration) {
        // Same shape as reportPluginHostDataError, plus the elapsed time, under the fixed command
        // "bindHostService".
        IPecker.EventInterface ev = Event.create(IPecker.EventInterface.ENUM_TYPE_PLUGIN_AUTH, IPecker.EventInterface.ENUM_CATEGORY_GENERAL)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.actionLinkAppender)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, "bindHostService")
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CODE, code)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_ELAPSED_TIME, duration)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_MESSAGE, message);
        reportEventSafe(ev);
    }

    public static void reportPluginGetHmsCodeError(int code, @NonNull String message, long duration) {
        // Also adds environment fields, under the fixed command "getHmsCode".
        IPecker.EventInterface ev = Event.create(IPecker.EventInterface.ENUM_TYPE_PLUGIN_AUTH, IPecker.EventInterface.ENUM_CATEGORY_GENERAL)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.actionLinkAppender)
                .appendInfoFrom(InternalHolder.environmentAppender)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, "getHmsCode")
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CODE, code)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_ELAPSED_TIME, duration)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_MESSAGE, message);
        reportEventSafe(ev);
    }

    //插件 aidl
    public static void reportPluginAidlDetail(int code, @NonNull String name, @NonNull String message, long duration) {
        // The caller's name becomes the command, and lifecycle and network fields are attached.
        IPecker.EventInterface ev = Event.create(IPecker.EventInterface.ENUM_TYPE_PLUGIN_AIDL, IPecker.EventInterface.ENUM_CATEGORY_PLUGIN)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.networkAppender)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, name)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CODE, code)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_ELAPSED_TIME, duration)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_MESSAGE, message);
        reportEventSafe(ev);
    }

    public static void reportToMessagePush(@NonNull String messageId, @NonNull String message) {
        // Stores messageId under ALARM_ID and the text under ACTION_MESSAGE. Lifecycle is the only
        // appender added.
        IPecker.EventInterface ev = Event.create(IPecker.EventInterface.ENUM_PUSH_MESSAGE, IPecker.EventInterface.ENUM_CATEGORY_PLUGIN)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfo(IPecker.ActionLinkAppender.ALARM_ID, messageId)
                .appendInfo(IPecker.ActionLinkAppender.ACTION_MESSAGE, message);
        reportEventSafe(ev);
    }

    public static void reportAuthSuccess(String message, long duration) {
        // The code here is the String "0", while other methods put an int under KEY_REQ_CODE, so
        // the map value type differs by event.
        IPecker.EventInterface ev = Event.create(IPecker.EventInterface.ENUM_TYPE_PLUGIN_AUTH, IPecker.EventInterface.ENUM_CATEGORY_GENERAL)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.environmentAppender)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, "auth")
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CODE, "0")
                .appendInfo(IPecker.RequestAppender.KEY_REQ_MESSAGE, message)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_ELAPSED_TIME, duration);
        reportEventSafe(ev);
    }

    /*
     * App video player results
     * */
    public static void reportCloudPlayEvent(String cmd, String session, String recordTime) {
        // Passes a null result, which the four-argument version leaves out of the event.
        reportCloudPlayEvent(cmd, session, recordTime, null);
    }

    public static void reportCloudPlayEvent(String cmd, String session, String recordTime, String result) {
        // Typed as Event rather than EventInterface so the chain's return value can be assigned
        // directly before the conditional append.
        Event ev = Event.create(IPecker.EventInterface.ENUM_TYPE_CLOUD_PLAY, IPecker.EventInterface.ENUM_CATEGORY_CLOUD)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.actionLinkAppender)
                .appendInfoFrom(InternalHolder.environmentAppender)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, cmd)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_PRI_CLOUD_SESSION, session)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_PRI_CLOUD_RECORD_TIME, recordTime);
        // TextUtils.isEmpty is true for both null and "", so a message field is added only when
        // there is result text; for example "ok" is added, "" is not.
        if (!TextUtils.isEmpty(result)) {
            ev.appendInfo(IPecker.RequestAppender.KEY_REQ_MESSAGE, result);
        }
        reportEventSafe(ev);
    }

    /*
     * The result of an App screen recording
     * */
    public static void reportRecordVideoEvent(String type, String videoLen, String audioLen, String startTime) {
        // The three lengths and start time arrive as Strings and are stored as given, with the
        // fixed command "recording".
        IPecker.EventInterface ev = Event.create(IPecker.EventInterface.ENUM_TYPE_APP_RECORDING, IPecker.EventInterface.ENUM_CATEGORY_GENERAL)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.actionLinkAppender)
                .appendInfoFrom(InternalHolder.environmentAppender)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, "recording")
                .appendInfo(IPecker.RequestAppender.KEY_REQ_PRI_REC_BEGIN, startTime)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_PRI_REC_VIDEO_LEN, videoLen)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_PRI_REC_AUDIO_LEN, audioLen);
        reportEventSafe(ev);
    }

    /*
     * 记录EUC链路延迟并刷新网络状态
     * */
    public static void appendEucElapsedTime(long element) {
        // Requires initWithConfig to have run; before that peckerConfig is null and this line
        // throws NullPointerException. The RTT is recorded before the null check, so it is kept
        // even without a context.
        InternalHolder.networkAppender.updateEucRttStat(element);
        if (InternalHolder.peckerConfig.contextWeakReference != null) {
            InternalHolder.networkAppender.updateNetworkStat(InternalHolder.peckerConfig.contextWeakReference.get());
        }
    }

    /*
     * 记录UDH链路延迟并刷新网络状态
     * */
    public static void appendUdhElapsedTime(long element) {
        // Same order and precondition as appendEucElapsedTime, for the UDH link.
        InternalHolder.networkAppender.updateUdhRttStat(element);
        if (InternalHolder.peckerConfig.contextWeakReference != null) {
            InternalHolder.networkAppender.updateNetworkStat(InternalHolder.peckerConfig.contextWeakReference.get());
        }
    }

    /*
     * 记录App执行的动作链
     * */
    public static void appendActionLink(String act) {
        // Each action is stamped with the wall-clock time of this call, not the time the action
        // happened.
        InternalHolder.actionLinkAppender.appendAction(act, System.currentTimeMillis());
    }

    public static void appendActionLink(String actFormat, Object... format) {
        // Locale.US keeps formatting independent of the device locale; for example "%.1f" with 1.5
        // gives "1.5" rather than "1,5". A pattern that doesn't match its arguments throws from
        // String.format before anything is recorded.
        appendActionLink(String.format(Locale.US, actFormat, format));
    }


    /*
     * 未预期异常上报
     * */
    public static void reportUnexpectedThrowableEvent(@NonNull Throwable t, @NonNull String what, @NonNull String where) {
        // Joins the two parts with "_", so what "load" and where "Main" become the command
        // "load_Main".
        reportUnexpectedThrowableEvent(t, what + "_" + where);
    }

    public static void reportUnexpectedThrowableEvent(@NonNull Throwable t, @NonNull String what) {
        // Logs before building the event, so the throwable reaches the local log even if reporting
        // then fails.
        Log.e(IPecker.TAG, "reportUnexpectedThrowableEvent=" + what, t);
        // A fresh appender per call holds this throwable's details, unlike the shared appenders in
        // the holder.
        StackTraceImpl appender = new StackTraceImpl(t);
        IPecker.EventInterface ev = Event.create(IPecker.EventInterface.ENUM_TYPE_UNEXPECTED_ERROR, IPecker.EventInterface.ENUM_CATEGORY_GENERAL)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.actionLinkAppender)
                .appendInfoFrom(appender)
                .appendInfo(IPecker.RequestAppender.KEY_REQ_CMD, what);
        reportEventSafe(ev);
    }

    /*
     * App crashes save to file cache, and report the next time App starts
     * */
    public static void cacheAppCrashedEvent(@NonNull Throwable t) {
        // Crash events are saved rather than sent, presumably because the process may not live
        // long enough to upload them. They carry lifecycle, environment and stack fields.
        StackTraceImpl appender = new StackTraceImpl(t);
        saveEventForCache(Event.create(IPecker.EventInterface.ENUM_TYPE_CRASH, IPecker.EventInterface.ENUM_CATEGORY_GENERAL)
                .appendInfoFrom(InternalHolder.lifeCycleAppender)
                .appendInfoFrom(InternalHolder.environmentAppender)
                .appendInfoFrom(appender));
    }

    /*
     * 上报之前缓存的事件
     */
    public static void reportCachedEvents() {
        // Requires initWithConfig with a config that had withContext; a null contextWeakReference
        // throws here, while a cleared reference is logged and skipped.
        Context context = InternalHolder.peckerConfig.contextWeakReference.get();
        if (context == null) {
            Log.e(IPecker.TAG, "reportCachedEvents, null context");
        } else {
            InternalHolder.eventReporter.reportSavedEventsOnLaunch(context);
        }
    }

    public static void reportDelayedEvent() {
        // Sends whatever the reporter has held back for delayed delivery; no context is needed.
        InternalHolder.eventReporter.flushDelayedEvents();
    }

    private static void saveEventForCache(@NonNull IPecker.EventInterface ev) {
        // Same context rule as reportCachedEvents: a cleared reference is logged and the event is
        // dropped, not saved.
        Context context = InternalHolder.peckerConfig.contextWeakReference.get();
        if (context == null) {
            Log.e(IPecker.TAG, "saveEventForCache, null context");
        } else {
            InternalHolder.eventReporter.saveEventForReportOnNextLaunch(context, ev);
        }
    }
}
