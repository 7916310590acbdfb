/*
 * Single no-argument callback that signals a token error.
 */
package com.velravik.sdk.cloud.callback;

/**
 * 拼接token出错,重新获取token
 */
public interface OnCalreRioTokenErrorListener {
    void onTokenError();
}
