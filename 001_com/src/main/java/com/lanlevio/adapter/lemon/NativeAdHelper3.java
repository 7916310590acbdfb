/*
 * A static hook that takes an interaction listener, a video flag and a map; its body is empty.
 */
package com.lanlevio.adapter.lemon;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.Map;

public final class NativeAdHelper3 {

    public static void dispatchInteraction(NativeResponse.AdInteractionListener listener, boolean isVideo, Map paramMap) {
    }
}
