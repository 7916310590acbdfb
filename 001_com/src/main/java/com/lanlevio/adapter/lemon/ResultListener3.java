/*
 * Callback interface that receives either a PlayerUtil result or a text message.
 */
package com.lanlevio.adapter.lemon;

public interface ResultListener3 {
    void handleResult(PlayerUtil playerUtil);
    void handleMessage(String msg);
}
