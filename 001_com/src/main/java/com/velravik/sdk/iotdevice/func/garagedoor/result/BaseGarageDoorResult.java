package com.velravik.sdk.iotdevice.func.garagedoor.result;

/**
 * Reply of a garage door command, parsed from the command's JSON result.
 */
public class BaseGarageDoorResult {
    private int requestId;

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{requestId=" + requestId + "}";
    }
}
