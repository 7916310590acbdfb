package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.constant.push.MsgStatus;

public interface PushStatusListener {
    /**
     * @param msgStatus the current message status
     */
    public void onStatusChanged(MsgStatus msgStatus);

    /**
     * Called separately from onStatusChanged, with no status argument.
     */
    public void onClosed();
}
