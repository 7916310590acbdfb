/*
 * Receives each rocker direction step and a final call once the rocker gesture ends.
 */
package com.garviza.video.plugin.c314.test.listener;

import com.fenravio.libijkplayer.widget.RockerView;

public interface ChangePTZCallBack {

    public void changDeviceDirection(RockerView.Direction direction);

    public void onChangeDirectionFinsh();
}
