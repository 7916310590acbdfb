package com.garviza.libcore.bean.eventbus;

/**
 * EventBus message: a command code (see EventbusCmd) and its data.
 */
public class EventBusInfo<T> {
    private final int cmd;
    private final T data;

    public EventBusInfo(int cmd, T data) {
        this.cmd = cmd;
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public T getData() {
        return data;
    }
}
