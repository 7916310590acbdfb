package com.velravik.sdk.platform.entity.v3;

import java.io.Serializable;

/**
 * Parsed msg_body of a push message; empty for types without a body.
 */
public class PushMsgBody implements Serializable {
}
