/*
 * Builds one analytics event: a map seeded with four required fields, then filled by appenders
 * that write straight into the map returned by getMap, with the creation time in milliseconds as
 * the event's key.
 */
package com.garviza.foundation.pecker.bean;

import com.garviza.foundation.pecker.IPecker;

import java.util.HashMap;

public class Event implements IPecker.EventInterface {

    /**
     * event key 作为主键，不允许修改，防止在出问题时，导致该值变更，从而使数据处理异常
     */
    private final String key;

    /**
     * event body
     */
    private final HashMap<String, Object> map;

    public static Event create(String action, String category) {
        return new Event(action, category);
    }

    public Event(String action, String category) {
        this.map = new HashMap<>();
        // The key and event_timestamp hold the same string, so an event saved under its key
        // carries that same value in its own map.
        this.key = String.valueOf(System.currentTimeMillis());

        // 必填字段
        map.put("ver", "2.0.0");
        // A null action or category is stored as the text "<null>", so the required fields are
        // always present in the map.
        map.put("pecker_action", action == null ? "<null>" : action);
        map.put("pecker_category", category == null ? "<null>" : category);
        map.put("event_timestamp", key);
    }

    @Override
    public Event appendInfo(String key, Object val) {
        // 不允许 put null 的value
        if (val != null) {
            this.map.put(key, val);
        }
        return this;
    }

    @Override
    public Event appendInfoFrom(IPecker.EventInfoAppender appender) {
        appender.appendInfoToEvent(this);
        return this;
    }

    /**
     * @return 内部 map 的引用，注意防止外部逻辑对该 map 内容做出修改
     */
    @Override
    public HashMap<String, Object> getMap() {
        return map;
    }

    @Override
    public String getEventKey() {
        return key;
    }

    @Override
    public String toString() {
        return map.toString();
    }

}
