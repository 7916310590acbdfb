package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A way of putting a device on the network, with the code the server lists in sup_netset.
 */
public enum NetworkConfigureMethod {
    SMART_LINK(1),
    SOFT_AP(2),
    QR_CODE(3),
    WIRED(4),
    BLE(5);

    private final int num;

    NetworkConfigureMethod(int num) {
        this.num = num;
    }

    /**
     * Returns null for an unknown or null code.
     */
    public static NetworkConfigureMethod getNetworkConfigureMethod(Integer num) {
        if (num != null) {
            for (NetworkConfigureMethod method : values()) {
                if (method.num == num) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Parses the comma-separated codes of sup_netset; pieces that are not known codes are dropped.
     */
    public static List<NetworkConfigureMethod> handleDeviceNetworkConfigure(String supNetset) {
        List<NetworkConfigureMethod> methods = new ArrayList<>();
        if (!TextUtils.isEmpty(supNetset)) {
            for (String piece : supNetset.split(",")) {
                try {
                    NetworkConfigureMethod method = getNetworkConfigureMethod(Integer.parseInt(piece.trim()));
                    if (method != null) {
                        methods.add(method);
                    }
                } catch (NumberFormatException ignored) {
                    // not a code
                }
            }
        }
        return methods;
    }
}
