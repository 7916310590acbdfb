package com.velravik.sdk.platform.entity.device;

import java.io.Serializable;

/**
 * Base of the type-specific state a Device carries.
 */
public class DeviceExtendData implements Serializable {
}
