package com.velravik.sdk.platform.constant.device;

/**
 * Whether the user marked the device as a favourite (the server's is_like).
 */
public enum CollectionType {
    NOT_COLLECT(0),
    COLLECT(1);

    private final int type;

    CollectionType(int type) {
        this.type = type;
    }

    public static CollectionType getCollectionType(int type) {
        return type == COLLECT.type ? COLLECT : NOT_COLLECT;
    }
}
