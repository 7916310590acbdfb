/*
 * Builds analytics events and hands them to one shared reporter. Each report method creates a
 * PeckerEvent, lets chosen sinks add session, action-queue, environment, network or throwable data
 * through accept, puts its own req_* fields, and passes the event to reportEventSafe, which queues
 * it for delayed delivery. Crashes take a different path: they are saved through the reporter for
 * a later flushCachedEvents call. init must run first, because it stores the config and sets the
 * listener, credentials, environment info and initial network state that later calls rely on.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;

import java.util.Locale;
import java.util.UUID;

public class EventReporter2 {
    /**
     * Static holder shared by every report method. The sinks and reporter are created once when
     * the class loads. config stays null until init runs.
     */
    public static final class Dependencies {
        public static ReportConfig config;
        public static final ErrorReporter.SessionSink sessionSink = new SessionTracker();
        public static final ErrorReporter.EnvSink envSink = new EnvInfoProvider();
        public static final ErrorReporter.QueueSink queueSink = new ActionQueue();
        public static final ErrorReporter.NetworkSink networkSink = new NetworkStatMonitor();
        public static final ErrorReporter.Reporter reporter = new EventReporter();
    }

    /**
     * The recording lengths and begin time are passed through as the caller formatted them.
     */
    public static void reportRecording(String source, String videoLen, String audioLen, String beginTime) {
        reportEventSafe(PeckerEvent
                .create("recording", "general")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.queueSink)
                .accept(Dependencies.envSink)
                .put("req_cmd", "recording")
                .put("req_pri_rec_begin", beginTime)
                .put("req_pri_rec_video_len", videoLen)
                .put("req_pri_rec_audio_len", audioLen));
    }

    /**
     * Adds only session and network data on top of the fields from buildEvent; no action queue or
     * environment data is attached.
     */
    public static void reportEvent(String eventName, String eventType, String reqCmd, int reqCode,
                                    long reqElapsedTime, String reqMessage, String reqTraceId) {
        ErrorReporter.ReportEvent event = buildEvent(eventName, eventType, reqCmd, reqCode, reqElapsedTime, reqMessage, reqTraceId);
        event.accept(Dependencies.sessionSink);
        event.accept(Dependencies.networkSink);
        reportEventSafe(event);
    }

    public static void reportCalreRioPlay(String reqCmd, String cloudSessionId, String reqPriEucCalreRioTime, String reqMessage) {
        PeckerEvent event = PeckerEvent
                .create("cloud_record_play", "cloud")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.queueSink)
                .accept(Dependencies.envSink)
                .put("req_cmd", reqCmd)
                .put("req_pri_euc_cloud_session", cloudSessionId)
                .put("req_pri_euc_cloud_record_time", reqPriEucCalreRioTime);

        // A null or empty message leaves the req_message key out entirely, whereas buildEvent
        // always puts it.
        if (!TextUtils.isEmpty(reqMessage)) {
            event.put("req_message", reqMessage);
        }
        reportEventSafe(event);
    }

    /**
     * The connection cost is carried in req_code and the connection type in req_message.
     */
    public static void reportEucConnChange(String eucConnType, int connectionCost) {
        reportEventSafe(PeckerEvent
                .create("device_conn", "euc")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.queueSink)
                .accept(Dependencies.envSink)
                .accept(Dependencies.networkSink)
                .put("req_cmd", "EucConnChange").put("req_code", connectionCost).put("req_message", eucConnType));
    }

    public static void reportDeviceCmd(String reqCmd, int reqCode, long reqElapsedTime, String reqMessage) {
        // Device commands take the reportEvent path with no trace id.
        reportEvent("device_cmd", "euc", reqCmd, reqCode, reqElapsedTime, reqMessage, null);
    }

    /**
     * Uses the same fields as reportEvent, but also attaches environment data, with req_cmd fixed.
     */
    public static void reportNameServiceQuery(int reqCode, String reqMessage, long reqElapsedTime) {
        ErrorReporter.ReportEvent event = buildEvent(
                "name_service",
                "general",
                "QueryA",
                reqCode,
                reqElapsedTime,
                reqMessage,
                null);
        event.accept(Dependencies.sessionSink);
        event.accept(Dependencies.envSink);
        event.accept(Dependencies.networkSink);
        reportEventSafe(event);
    }

    public static void reportPlatformApi(String reqCmd, int reqCode, String reqMessage, String requestId) {
        // Elapsed time is always 0 here, and the request id travels as req_trace_id.
        reportEvent("platform_api", "udh", reqCmd, reqCode, 0, reqMessage, requestId);
    }

    public static void reportSwitch(String reqCmd, int reqCode, String reqMessage) {
        reportEventSafe(PeckerEvent
                .create("switch", "plugin")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.queueSink)
                .accept(Dependencies.envSink)
                .accept(Dependencies.networkSink)
                .put("req_cmd", reqCmd)
                .put("req_code", reqCode)
                .put("req_message", reqMessage));
    }

    /**
     * req_code is put as the string "0", not as an int like the other reporters use.
     */
    public static void reportPluginAuth(String reqMessage, long reqElapsedTime) {
        reportEventSafe(PeckerEvent
                .create("plugin_auth", "general")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.envSink)
                .put("req_cmd", "auth")
                .put("req_code", "0")
                .put("req_message", reqMessage)
                .put("req_elapsed_time", reqElapsedTime));
    }

    public static void reportPluginAidl(int reqCode, String reqCmd, String reqMessage, long reqElapsedTime) {
        reportEventSafe(PeckerEvent
                .create("plugin_aidl", "plugin")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.networkSink)
                .put("req_cmd", reqCmd)
                .put("req_code", reqCode)
                .put("req_elapsed_time", reqElapsedTime)
                .put("req_message", reqMessage));
    }

    /**
     * Uses its own keys, alarm_id and action_message, and attaches only session data.
     */
    public static void reportPushMessage(String alertId, String reqMessage) {
        reportEventSafe(PeckerEvent
                .create("push_message", "plugin")
                .accept(Dependencies.sessionSink)
                .put("alarm_id", alertId)
                .put("action_message", reqMessage));
    }

    /**
     * The throwable is logged locally first. Its ThrowableReportData is then attached as a sink
     * like the others, so the event carries the error details.
     */
    public static void reportUnexpectedError(Throwable throwable, String reqCmd) {
        Log.e("Pecker", "reportUnexpectedThrowableEvent=" + reqCmd, throwable);
        ThrowableReportData errorData = new ThrowableReportData(throwable);
        reportEventSafe(PeckerEvent
                .create("unexpected_error", "general")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.queueSink)
                .accept(errorData)
                .put("req_cmd", reqCmd));
    }

    public static void reportUnexpectedErrorWithTag(Throwable throwable, String tag, String reqCmd) {
        // The command is prefixed with the tag; for example, tag "Player" and command "start" give
        // req_cmd "Player_start".
        reportUnexpectedError(throwable, tag + "_" + reqCmd);
    }

    /**
     * Shares the event name unexpected_error with reportUnexpectedError, but puts the text in
     * req_message and sets no req_cmd.
     */
    public static void reportLocalModeConnError(Throwable throwable, String reqMessage) {
        Log.e("Pecker", "reportLocalModeConnThrowableEvent=" + reqMessage, throwable);
        ThrowableReportData errorData = new ThrowableReportData(throwable);
        reportEventSafe(PeckerEvent
                .create("unexpected_error", "general")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.queueSink)
                .accept(errorData)
                .put("req_message", reqMessage));
    }


    public static void reportBindHostService(int reqCode, String reqMessage, long reqElapsedTime) {
        // This method and the next two reuse the plugin_auth event name and are told apart only by
        // req_cmd.
        reportEventSafe(PeckerEvent
                .create("plugin_auth", "general")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.queueSink)
                .put("req_cmd", "bindHostService")
                .put("req_code", reqCode)
                .put("req_elapsed_time", reqElapsedTime)
                .put("req_message", reqMessage));
    }

    public static void reportGetHmsCode(int reqCode, String reqMessage, long reqElapsedTime) {
        reportEventSafe(PeckerEvent
                .create("plugin_auth", "general")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.queueSink)
                .accept(Dependencies.envSink)
                .put("req_cmd", "getHmsCode")
                .put("req_code", reqCode)
                .put("req_elapsed_time", reqElapsedTime)
                .put("req_message", reqMessage));
    }

    public static void reportGetHostData(int reqCode, String reqMessage) {
        reportEventSafe(PeckerEvent
                .create("plugin_auth", "general")
                .accept(Dependencies.sessionSink)
                .accept(Dependencies.queueSink)
                .put("req_cmd", "getHostData")
                .put("req_code", reqCode)
                .put("req_message", reqMessage));
    }

    /**
     * Any Exception thrown while queueing is logged and swallowed, so a failed report never
     * reaches the caller. An Error still propagates.
     */
    public static void reportEventSafe(ErrorReporter.ReportEvent event) {
        try {
            Dependencies.reporter.enqueueDelayedEvent(event);
        } catch (Exception ex) {
            Log.e("Pecker", "reportEventSafe unexpected error", ex);
        }
    }

    /**
     * No sinks are attached here; each caller adds the ones it needs before reporting.
     */
    public static ErrorReporter.ReportEvent buildEvent(String eventName, String eventType, String reqCmd,
                                                        int reqCode, long reqElapsedTime, String reqMessage, String reqTraceId) {
        return PeckerEvent.create(eventName, eventType)
                .put("req_cmd", reqCmd)
                .put("req_code", reqCode)
                .put("req_message", reqMessage)
                .put("req_elapsed_time", reqElapsedTime)
                .put("req_trace_id", reqTraceId);
    }

    public static void reportCrash(Throwable throwable) {
        ThrowableReportData errorData = new ThrowableReportData(throwable);
        // A crash is saved through saveEventForCache instead of going to the delayed queue.
        saveEventForCache(
                PeckerEvent
                        .create("crash", "general")
                        .accept(Dependencies.sessionSink)
                        .accept(Dependencies.envSink)
                        .accept(errorData));
    }

    public static void saveEventForCache(@NonNull ErrorReporter.ReportEvent event) {
        // Requires init to have set a config; a null contextRef counts as a missing context.
        Context context = Dependencies.config.contextRef == null ? null : Dependencies.config.contextRef.get();
        // Without a context the event is logged and dropped, not kept anywhere.
        if (context == null) {
            Log.e("Pecker", "saveEventForCache, null context");
        } else {
            Dependencies.reporter.saveEventForReportOnNextLaunch(context, event);
        }
    }

    public static void flushEvents() {
        // Sends whatever reportEventSafe has queued so far.
        Dependencies.reporter.flushDelayedEvents();
    }

    public static void flushCachedEvents() {
        // Unlike saveEventForCache, this dereferences contextRef without a null check, so config
        // must carry a contextRef here.
        Context context = Dependencies.config.contextRef.get();
        if (context == null) {
            Log.e("Pecker", "reportCachedEvents, null context");
        } else {
            Dependencies.reporter.reportSavedEventsOnLaunch(context);
        }
    }

    public static void init(ReportConfig config, EventReporter.ReportEventListener reportEventListener) {
        // The config is stored before anything else, so the context lookups in other methods can
        // see it.
        Dependencies.config = config;
        ErrorReporter.Reporter reporter = Dependencies.reporter;
        // The casts rely on Dependencies holding exactly these EventReporter and EnvInfoProvider
        // instances.
        reporter.setOnReportEventListener(reportEventListener);
        ((EventReporter) reporter).setCredentials(config.appId, config.appSecret);
        ((EnvInfoProvider) Dependencies.envSink).setEnvInfo(
                config.pluginVersion,
                config.hostVersion,
                config.deviceModel,
                config.systemVersion);

        // The initial network state is read only when the config supplies a context reference.
        if (config.contextRef != null) {
            Dependencies.networkSink.updateNetworkStat(config.contextRef.get());
        }
    }

    // delegate to SessionTracker
    public static void setUserId(@NonNull String userId) {
        Dependencies.sessionSink.setUserId(userId);
    }

    public static void setDeviceId(@NonNull String deviceId) {
        Dependencies.sessionSink.setDeviceId(deviceId);
    }

    public static UUID getUuid(@Nullable String field) {
        // The field, which may be null, is passed straight to the session sink.
        return Dependencies.sessionSink.getUuid(field);
    }

    // delegate to NetworkStatMonitor
    public static void setReportIntervalMs(long keepAliveInterval) {
        // The value is recorded as an RTT sample, and then the network state is refreshed from the
        // configured context.
        Dependencies.networkSink.recordRtt(keepAliveInterval);
        if (Dependencies.config.contextRef != null) {
            Dependencies.networkSink.updateNetworkStat(Dependencies.config.contextRef.get());
        }
    }

    public static void setReportTimeoutMs(long keepAliveTimeout) {
        // Same as setReportIntervalMs, but the value goes to the other RTT slot.
        Dependencies.networkSink.recordOtherRtt(keepAliveTimeout);
        if (Dependencies.config.contextRef != null) {
            Dependencies.networkSink.updateNetworkStat(Dependencies.config.contextRef.get());
        }
    }

    // delegate to ActionQueue
    public static void recordTimedEvent(String record) {
        // Each action is stamped with the current wall-clock time in milliseconds.
        Dependencies.queueSink.appendAction(record, System.currentTimeMillis());
    }

    public static void recordFormattedEvent(String format, Object... vars) {
        // Locale.US keeps the output the same on every device; for example, "%.1f" with 1.5 always
        // yields "1.5", not "1,5".
        recordTimedEvent(String.format(Locale.US, format, vars));
    }

    public static void reportCalreRioSimple(String reqCmd, String cloudSessionId,
                                               String reqPriEucCalreRioTime) {
        // A null message means reportCalreRioPlay leaves out req_message.
        reportCalreRioPlay(reqCmd, cloudSessionId, reqPriEucCalreRioTime,
                null);
    }
}
