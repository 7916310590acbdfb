package com.velravik.sdk.platform.entity.v3;

import java.io.Serializable;

/**
 * Share details carried by a share push message.
 */
public class ShareMessage implements Serializable {
}
