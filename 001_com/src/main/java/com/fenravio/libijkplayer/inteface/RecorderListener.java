/*
 * Callbacks for a recording's outcome: success carries a code and a message, failure only a code.
 */
package com.fenravio.libijkplayer.inteface;

public interface RecorderListener {

    /**
     * 录像成功回调
     */
    void onRecorderSuccess(int code, String msg);

    /**
     * 录制失败回调
     */
    void onRecorderFail(int code);
}
