/*
 * Serializable holder that pairs an ArgType with an ArgValue, the value kind handed back to the
 * app; both fields stay null until their setters are called.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import java.io.Serializable;

/**
 * 返回给APP的值类型
 *
 */
public class Arg implements Serializable{

    /**
     * 参数类型
     */
    private ArgType type;
    /**
     * 参数值
     */
    private ArgValue value;

    public ArgType getType() {
        return type;
    }

    public void setType(ArgType type) {
        this.type = type;
    }

    public ArgValue getValue() {
        return value;
    }

    public void setValue(ArgValue value) {
        this.value = value;
    }
}
