/*
 * Exception that always carries code 503 through CodedException, plus a caller-supplied detail
 * message.
 */
package com.velravik.sdk.device.service.exceptions;

import com.garviza.exception.CodedException;

/**
 * @hide
 */
public class DeviceInvalidResponseException extends CodedException {

    public DeviceInvalidResponseException(String detailMessage) {
        super(503, detailMessage);
    }
}
