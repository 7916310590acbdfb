package com.velravik.sdk.bean;

import java.io.Serializable;

/**
 * One idle-live pop-up rule of a device, as sent by the platform.
 */
public class IdleLiveLimitStrategy implements Serializable {
}
