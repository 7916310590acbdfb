package com.anythink.network.youtui;

import com.anythink.core.api.ATInitMediation;

import java.util.Map;

/** Values the YouTui adapters read from the mediation's server extras. */
public final class YtATConst {
    public static final String KEY_VIDEO_MUTED = "video_muted";

    private YtATConst() {
    }

    /**
     * "1" mutes and "0" plays sound. Without the key, splash and native (type 1) start muted and
     * reward video (type 0) does not.
     */
    public static boolean resolveVideoMuted(Map<String, Object> serverExtras, int adTypeId) {
        String value = ATInitMediation.getStringFromMap(serverExtras, KEY_VIDEO_MUTED, "");
        if ("1".equals(value)) {
            return true;
        }
        if ("0".equals(value)) {
            return false;
        }
        return adTypeId == 1;
    }

    /** The SDK's eCPM text in cents, rounded; empty or malformed text gives 0. */
    public static long parseEcpm(String ecpm) {
        try {
            return Math.round(Double.parseDouble(ecpm));
        } catch (Throwable e) {
            return 0;
        }
    }
}
