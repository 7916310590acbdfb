/*
 * Tags each event with a per-process lifecycle UUID fixed at construction, the current session if
 * any, and the device and user ids last set. createNewSession replaces the session and its start
 * time, exitCurrentSession clears them, and appendInfoToEvent copies whatever state is current
 * into the event map.
 */
package com.garviza.foundation.pecker.impl;

import com.garviza.foundation.pecker.IPecker;
import com.garviza.foundation.pecker.bean.Event;

import java.util.Map;
import java.util.UUID;

public class LifeCycleImpl implements IPecker.LifeCycleAppender {

    private final UUID currentLifeCycle; // 该 lifecycle 标识符，在进程销毁前，固定不变
    private final long currentLifeCycleTimestamp; // 上报 lifecycle 标识符时，附加的时间戳
    private UUID currentSession; // 用作 session；可能为null，代表会话尚未建立或已被销毁
    private String currentSessionName; // session 别名，用于分析时区分，可为任意字符串
    private long currentSessionTimestamp; // session 建立的时间戳，在调用 createNewSession 时更新，appendInfoToEvent 的时候不能调 System.currentTimeMillis 作为 timestamp

    String deviceId;
    String userId;

    public LifeCycleImpl() {
        currentLifeCycle = UUID.randomUUID();
        currentLifeCycleTimestamp = System.currentTimeMillis();
        currentSession = null;
        currentSessionName = null;
        currentSessionTimestamp = 0;
    }

    @Override
    public UUID createNewSession(String name) {

        // Calling this while a session is open simply replaces it; the old UUID is not returned.
        currentSession = UUID.randomUUID();
        currentSessionTimestamp = System.currentTimeMillis();
        currentSessionName = name;

        return currentSession;
    }

    @Override
    public UUID exitCurrentSession() {

        // Returns null if no session was open.
        UUID exited = currentSession;

        currentSession = null;
        currentSessionName = null;
        currentSessionTimestamp = 0;

        return exited;
    }

    @Override
    public void setDeviceId(String did) {
        this.deviceId = did;
    }

    @Override
    public void setUserId(String uid) {
        this.userId = uid;
    }

    @Override
    public void appendInfoToEvent(Event event) {

        Map<String, Object> map = event.getMap();
        map.put("evt_lifecycle", currentLifeCycle);
        map.put("evt_lifecycle_timestamp", String.valueOf(currentLifeCycleTimestamp));
        // With no session, evt_session and evt_session_name are written as null and
        // evt_session_timestamp as "0"; the lifecycle goes in as a UUID object, not a string.
        map.put("evt_session", currentSession);
        map.put("evt_session_name", currentSessionName);
        map.put("evt_session_timestamp", String.valueOf(currentSessionTimestamp));
        map.put("evt_user_id", userId);
        map.put("evt_device_id", deviceId);
    }
}
