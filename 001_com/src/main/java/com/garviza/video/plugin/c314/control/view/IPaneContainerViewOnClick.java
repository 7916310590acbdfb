/*
 * Listener that PaneContainerPresenter sends joystick directions and preset image paths to, only
 * when one is set.
 */
package com.garviza.video.plugin.c314.control.view;

import com.fenravio.libijkplayer.widget.RockerView;

public interface IPaneContainerViewOnClick {
    void ptz(RockerView.Direction direction);

    void setPspImage(String path);
}
