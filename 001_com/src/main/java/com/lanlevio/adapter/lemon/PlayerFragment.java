package com.lanlevio.adapter.lemon;

import com.fenravio.libijkplayer.widget.RockerView;

/**
 * What a {@link ShakeListener} steers: the lens turns toward a direction while the rocker is held
 * and stops when it is released.
 */
public interface PlayerFragment {
    void controlDirection(RockerView.Direction direction, boolean isPressed);

    void stopDirection(boolean isPressed);
}
