package com.garviza.libcore.bean.eventbus;

/**
 * An EventBus message: a command name (or a numeric code) and the data that goes with it.
 * Receivers compare getCmd() with the command they handle.
 */
public class EventBusData<T> {

    private String cmd;
    private int code;
    private T data;

    public EventBusData(String cmd, T data) {
        this.cmd = cmd;
        this.data = data;
    }

    public EventBusData(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public String getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
