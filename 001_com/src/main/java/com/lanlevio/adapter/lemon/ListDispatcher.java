/*
 * Hands the given list straight to the callback's onResult; the JSON argument plays no part in the
 * call.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

import org.json.JSONObject;

import com.belrenor.listenerpackage.ListCallback;

public final class ListDispatcher {
    public static void dispatch(ListCallback callback, List list, JSONObject json) {
        callback.onResult(list);
    }
}
