package com.velravik.sdk.iotdevice.func.constraint;

import java.io.Serializable;

/**
 * arg 的值类型基类
 *
 */
public abstract class ArgValue implements Serializable{
}
