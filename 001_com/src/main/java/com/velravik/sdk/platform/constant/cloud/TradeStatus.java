package com.velravik.sdk.platform.constant.cloud;

/**
 * State of a cloud service order.
 */
public enum TradeStatus {
    WAIT_PAY("wait_pay"),
    SUCCESS("success"),
    CLOSED("closed");

    private final String value;

    TradeStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
