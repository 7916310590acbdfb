package com.velravik.sdk.device.service;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * Base of every device command request. A request with nothing required reports no missing value;
 * requests with required members override checkNull.
 */
public class BaseCmdRequest implements CheckNullAble {

    @Override
    public boolean checkNull() {
        return false;
    }
}
