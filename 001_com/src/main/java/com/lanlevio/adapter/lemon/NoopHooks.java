/*
 * Static hook entry points that take a HookTarget and, in some cases, a position, volume, loop
 * flag or JSON config. Every body is empty, so calling any of them has no effect and returns
 * immediately.
 */
package com.lanlevio.adapter.lemon;

import com.zj.HookTarget;

import org.json.JSONObject;

public final class NoopHooks {

    public static void onBegin(HookTarget target) {}
    public static void onClose(HookTarget target) {}
    public static void onIndex(HookTarget target, int position) {}
    public static void onEnd(HookTarget target) {}
    public static void onStart(HookTarget target) {}
    public static void onStop(HookTarget target) {}
    public static void onLevel(HookTarget target, int volume) {}
    public static void onFlag(HookTarget target, boolean loop) {}
    public static void onPause(HookTarget target) {}
    public static void onResume(HookTarget target) {}
    public static void onReset(HookTarget target) {}
    public static void onPayload(HookTarget target, JSONObject audioConfig) {}

}
