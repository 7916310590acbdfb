package com.velravik.sdk.iotdevice.func.constraint;

/**
 * Type of a command argument in a device constraint.
 */
public enum ArgType {
    INT("int"),
    DOUBLE("double"),
    ENUM("enum");

    private final String type;

    ArgType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static ArgType getArgType(String type) {
        for (ArgType item : values()) {
            if (item.type.equals(type)) {
                return item;
            }
        }
        return null;
    }
}
