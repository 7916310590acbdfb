/*
 * Unchecked error whose message is the localized net_error_msg string, read through
 * AppContextProvider when the error is constructed.
 */
package com.velravik.sdk.throwable;

import com.lanlevio.adapter.lemon.AppContextProvider;
import com.velravik.sdk.R;

/**
 * 网络连接错误
 */

public class NetworkDisconnectedError extends RuntimeException {

    public NetworkDisconnectedError() {
        super(AppContextProvider.getInstance().getContext().getString(R.string.net_error_msg));
    }
}
