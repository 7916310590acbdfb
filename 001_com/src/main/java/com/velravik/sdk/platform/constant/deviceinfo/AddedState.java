package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * Whether a found device is already bound, with the server's is_added code. Search lists sort by
 * ascending code, so devices not yet added come first.
 */
public enum AddedState {
    NOT_ADDED(0),
    SELF_ADDED(1),
    OTHER_ADDED(2);

    private final int num;

    AddedState(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * An unknown code gives NOT_ADDED.
     */
    public static AddedState getAddedState(int num) {
        for (AddedState state : values()) {
            if (state.num == num) {
                return state;
            }
        }
        return NOT_ADDED;
    }
}
