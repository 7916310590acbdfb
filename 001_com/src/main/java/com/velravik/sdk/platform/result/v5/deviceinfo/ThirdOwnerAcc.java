package com.velravik.sdk.platform.result.v5.deviceinfo;

import java.io.Serializable;

/**
 * Third-party account of a device's owner.
 */
public class ThirdOwnerAcc implements Serializable {
    public int account_type;
    public String nick_name;
}
