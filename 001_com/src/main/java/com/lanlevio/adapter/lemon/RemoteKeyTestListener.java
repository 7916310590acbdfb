/*
 * Callback contract for a remote-key test: loaded keys, an error, completion, and text messages.
 */
package com.lanlevio.adapter.lemon;

import com.kookong.app.data.RcTestRemoteKeyV3;

import java.util.List;

public interface RemoteKeyTestListener {
    void onKeysLoaded(List<RcTestRemoteKeyV3> keys);

    /** 失败 */
    void onError();

    void onFinished();

    void onMessage(String message);
}
