/*
 * Supplies the context attached to each reported PeckerEvent. A lifecycle UUID and start time are
 * fixed when the tracker is created; startSession sets a session id, name and start time, and
 * endSession clears them. User and device ids are set by callers. appendSessionInfo writes all of
 * these into the event's params under evt_ keys.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.UUID;

/**
 * 会话追踪器，用于跟踪当前上下文的追踪id
 */
public class SessionTracker implements ErrorReporter.SessionProvider {

    @NonNull
    public final UUID lifecycleId = UUID.randomUUID();
    public final long lifecycleStartTime = System.currentTimeMillis();

    @Nullable
    public String deviceId;
    @Nullable
    public String userId;


    @Nullable
    public UUID sessionId = null;
    @Nullable
    public String sessionName = null;
    public long sessionStartTime = 0;

    @Override
    public UUID endSession() {
        // Returns the session being closed, or null if none was open, e.g. on a second endSession
        // in a row; the start time resets to 0.
        UUID current = sessionId;
        sessionId = null;
        sessionName = null;
        sessionStartTime = 0;
        return current;
    }

    @Override
    public UUID startSession(@Nullable String name) {
        sessionId = UUID.randomUUID();
        sessionStartTime = System.currentTimeMillis();
        sessionName = name;
        return sessionId;
    }

    @Override
    public void appendSessionInfo(@NonNull PeckerEvent event) {
        // Outside a session, evt_session and evt_session_name are put as null and
        // evt_session_timestamp as "0". Timestamps go in as strings, while the UUIDs go in as
        // objects.
        Map params = event.getParams();
        params.put("evt_lifecycle", lifecycleId);
        params.put("evt_lifecycle_timestamp", String.valueOf(lifecycleStartTime));
        params.put("evt_session", sessionId);
        params.put("evt_session_name", sessionName);
        params.put("evt_session_timestamp", String.valueOf(sessionStartTime));
        params.put("evt_user_id", userId);
        params.put("evt_device_id", deviceId);
    }

    @Override
    public void setDeviceId(@Nullable String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }
}
