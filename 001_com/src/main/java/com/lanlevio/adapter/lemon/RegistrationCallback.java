/*
 * Runnable that reports a registration ID and a bind result to the callback held by a MapNode,
 * using context objects taken from that node through MapNode's static getters.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

/**
 * 登録IDとバインド結果をコールバックへ通知するRunnable。
 */
public final class RegistrationCallback implements Runnable {
    /**
     * 通知先のコールバックを持つインスタンスです。
     */
    public final MapNode owner;

    /**
     * registrationIdです。
     */
    public final String regId;

    /**
     * バインド結果の情報です。
     */
    public final BindInfo info;

    @Override
    public final void run() {
        // 登録IDがある場合のみ通知する。
        if (!TextUtils.isEmpty(regId)) {
            owner.callback.onReceiveRegId(MapNode.getRegIdContext(owner), regId);
        }
        // onBind runs every time, even when regId is null or empty, and after onReceiveRegId
        // whenever that fires; a null info makes it throw.
        owner.callback.onBind(MapNode.getBindContext(owner), info.getCode(), info.getMessage());
    }

    public RegistrationCallback(MapNode mapNode, String regId, BindInfo info) {
        this.owner = mapNode;
        this.regId = regId;
        this.info = info;
    }

}
